/*
 * Builds a screen in code with a button bar above a WebView and loads the URL passed in EXTRA_URL.
 * The options and close buttons share one listener class, told apart by kind 0 and kind 1. Page
 * navigation and downloads are handed to HybridWebViewClient and DownloadStartListener. The static
 * account-text helper does not depend on the activity's state.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import app.ui.listeners.DownloadStartListener;
import app.ui.listeners.WebOptionsClickListener;
import app.webview.HybridWebViewClient;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.ExtendedActivity;

/**
 * A full-screen web page of the broker's web app. A bar above the page has an options button
 * (reload) and a close button; links marked isPopUp=Y open outside the app, and a page reaching
 * "#/exit" closes the screen (HybridWebViewClient kind 2).
 */
public class FlutterWebViewActivity extends ExtendedActivity {
    /**
     * The extra key is prefixed with the package name, so it cannot clash with another app's
     * extras.
     */
    public static final String EXTRA_URL = ExtendedApplication.appContext.getPackageName() + ".FLUTTER_URL";

    public String url;
    public WebView webView;
    public String[] optionItems;

    /**
     * The text of an account in the account list, e.g. "12345678 CHAN TAI MAN (Margin) *" for the
     * account in use.
     */
    public static String getAccountDescription(String accountCode, String accountName, String accountType, boolean current) {
        // A null code starts from ""; empty name and type are skipped. For example, ("123", null,
        // "Cash", false) gives "123 (Cash)".
        StringBuilder text = new StringBuilder(accountCode == null ? "" : accountCode);
        if (accountName != null && accountName.length() > 0) {
            text.append(' ').append(accountName);
        }
        if (accountType != null && accountType.length() > 0) {
            text.append(" (").append(accountType).append(')');
        }
        if (current) {
            text.append(" *");
        }
        return text.toString();
    }

    @Override
    public int getLayoutResourceId() {
        // The screen is built in onCreate.
        return 0;
    }

    @Override
    public void initViews() {
    }

    @Override
    public boolean onEvent(int which, int section, Object extra) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.url = getIntent().getStringExtra(EXTRA_URL);
        // The options list has a single entry, the reload text.
        this.optionItems = new String[]{getString(R.string.web_option_reload)};

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // Places the two buttons at the trailing edge of the bar.
        bar.setGravity(Gravity.END);
        Button optionsButton = new Button(this);
        optionsButton.setText(R.string.web_option_title);
        optionsButton.setOnClickListener(new WebOptionsClickListener(this, 0));
        Button closeButton = new Button(this);
        closeButton.setText(R.string.web_option_close);
        closeButton.setOnClickListener(new WebOptionsClickListener(this, 1));
        bar.addView(optionsButton);
        bar.addView(closeButton);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.webView = new WebView(this);
        // Height 0 with weight 1 makes the page fill all the height left below the bar.
        root.addView(this.webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Set here because getLayoutResourceId returns 0.
        setContentView(root);

        AppUtils.configureWebView(this.webView, this);
        // These settings are applied after configureWebView, so JavaScript and DOM storage are on
        // whatever that call set.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setWebViewClient(new HybridWebViewClient(this, 2));
        this.webView.setDownloadListener(new DownloadStartListener(this, 0));
        // Without a URL the page stays blank, and only the bar can be used.
        if (this.url != null) {
            this.webView.loadUrl(this.url);
        }
    }
}
