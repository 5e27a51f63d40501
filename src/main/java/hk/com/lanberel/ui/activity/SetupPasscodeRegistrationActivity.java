/*
 * Loads a registration page in a WebView and chooses the page by app language. The passcode from
 * the setup steps is kept in a public field. RegistrationWebViewClient is given this activity when
 * it is constructed.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.ui.ExtendedActivity;

import app.ui.listeners.RegistrationWebViewClient;

public class SetupPasscodeRegistrationActivity extends ExtendedActivity {
    /**
     * Passcode from the intent extra, or null when the extra is absent.
     */
    public String passcode;

    public SetupPasscodeRegistrationActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        this.passcode = intent.getStringExtra("setup_passcode_input_passcode");
        WebView webView = this.findViewById(R.id.contentWebView);
        // Clearing the cache makes the page load fresh each time.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new RegistrationWebViewClient(this));
        // The page address is loginCode plus a suffix: language 2 appends big5, language 3 appends
        // gb, and any other value appends eng. For example, language 3 loads loginCode followed by
        // gb.
        if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
            CharSequence local1 = ExtendedApplication.loginCode + "big5";
            webView.loadUrl((String) local1);
        } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
            CharSequence local2 = ExtendedApplication.loginCode + "gb";
            webView.loadUrl((String) local2);
        } else {
            CharSequence local3 = ExtendedApplication.loginCode + "eng";
            webView.loadUrl((String) local3);
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_setup_passcode_registration;
    }

    // define events handler
    @Override
    public final boolean onEvent(int eventType, int bodyInt, Object bodyObj) {
        return false;
    }
}
