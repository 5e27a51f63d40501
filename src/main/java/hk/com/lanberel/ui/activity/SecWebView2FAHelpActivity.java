/*
 * Loads a help page in a web view, choosing the page by the current app language. The screen's own
 * title bar is hidden, and the action bar's back button is shown instead. The base address comes
 * from the session's user setting when it has one, and otherwise from the value already held in
 * ExtendedApplication.lastLoginToken. A language suffix is then appended to it.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.ui.ExtendedActivity;

import api.AppSession;

public class SecWebView2FAHelpActivity extends ExtendedActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sec_webview;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final boolean onEvent(int code, int what, Object obj) {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webview = (WebView) findViewById(R.id.contentWebView);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.sec_webview_title_layout);
        Button backButton = (Button) findViewById(R.id.sec_webview_backActionButton);
        titleLayout.setVisibility(View.GONE);
        // The cache is cleared so the page is fetched again each time the screen opens.
        webview.clearCache(true);

        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        // Overview mode with the wide viewport off fits the page to the device width. Pinch zoom
        // still works while the on-screen zoom controls stay hidden.
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDisplayZoomControls(false);

        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        // A non-null link overwrites the shared static field. Later openings reuse that link even
        // if the setting is null then.
        if (AppSession.instance.getUserSetting().getSoftwareTokenHelpPageLink() != null) {
            ExtendedApplication.lastLoginToken = AppSession.instance.getUserSetting().getSoftwareTokenHelpPageLink();
        }
        // Language 1 appends "eng", 2 appends "big5" and 3 appends "gb". Any other value loads
        // nothing, so the web view stays blank.
        if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
            webview.loadUrl(ExtendedApplication.lastLoginToken + "eng");
        }else if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
            webview.loadUrl(ExtendedApplication.lastLoginToken + "big5");
        } else if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
            webview.loadUrl(ExtendedApplication.lastLoginToken + "gb");
        }



    }
    @Override
    public final void onResume() {
        super.onResume();
        // Hides the drawer toggle and shows the action bar back button each time the screen
        // returns.
        getActionBarFragment().setLeftDrawerWithoutDrawerLayoutVisible(false);
        getActionBarFragment().setbackButtonWithoutDrawerLayoutVisible(true);
    }

}
