/*
 * Loads a web page into this activity's WebView. onCreate hides the title layout, configures the
 * WebView through AppUtils, and then loads the URL from the intent with the user's XML message
 * language key appended. onEvent reports every event as unhandled.
 */
package hk.com.lanberel.ui;

import util.IntentFilterFactory;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.LanguageManager;

public class SecWebViewActivity extends ExtendedActivity {
    /**
     * Intent extra key, built by IntentFilterFactory from the application package name and the
     * ".CONTENT_URL" suffix. Callers must put the page URL under exactly this key.
     */
    public static final String contentUrlKey = IntentFilterFactory.buildKey(ExtendedApplication.packageName, new StringBuilder(), ".CONTENT_URL");

    @Override
    public final void initViews() {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sec_webview;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = (WebView) findViewById(R.id.contentWebView);

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.sec_webview_title_layout);
        titleLayout.setVisibility(View.GONE);

        AppUtils.configureWebView(webView, this);
        String userLanguage = LanguageManager.INSTANCE.getXMLMessageLanguageKey();
        // The language key is joined directly onto the extra, so the caller's URL must end where
        // the language value belongs. If the extra is missing, the loaded text is "null" followed
        // by the key.
        webView.loadUrl(getIntent().getStringExtra(contentUrlKey) + userLanguage);
    }

    @Override
    public final boolean onEvent(int target, int event, Object data) {
        return false;
    }
}
