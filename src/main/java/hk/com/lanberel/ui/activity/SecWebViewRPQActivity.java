/*
 * Loads the page passed under contentUrlKey in a web view with zoom gestures, JavaScript and
 * script-opened windows enabled. HybridWebViewClient in mode 4 handles the page. The screen's own
 * title bar is hidden, and onResume shows the action bar's back button and hides its drawer toggle
 * instead.
 */
package hk.com.lanberel.ui.activity;

import util.IntentFilterFactory;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import app.webview.HybridWebViewClient;

public class SecWebViewRPQActivity extends ExtendedActivity {

    /**
     * Same key suffix as in the other web view activities, so one intent extra serves all of them.
     */
    public static final String contentUrlKey = IntentFilterFactory.concat(ExtendedApplication.packageNamePrefix, new StringBuilder(), ".CONTENT_URL");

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
        webview.clearCache(true);

        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // Overview mode with the wide viewport off fits the page to the screen width. The
        // on-screen zoom controls stay hidden while gestures still zoom.
        webview.getSettings().setUseWideViewPort(false);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDisplayZoomControls(false);
        // This plain client is replaced three lines later, so only HybridWebViewClient with mode 4
        // stays attached.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webview.setWebViewClient(new HybridWebViewClient(this, 4));

        // The address is used as received, with no language rewrite or added parameters.
        String urlStr =  this.getIntent().getStringExtra(contentUrlKey);
        webview.loadUrl(urlStr);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen restores the back button and hides the
        // drawer toggle.
        getActionBarFragment().setLeftDrawerWithoutDrawerLayoutVisible(false);
        getActionBarFragment().setbackButtonWithoutDrawerLayoutVisible(true);
    }
}
