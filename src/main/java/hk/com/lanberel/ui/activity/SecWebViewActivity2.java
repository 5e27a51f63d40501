/*
 * Shows the page whose address is passed under contentUrlKey in a web view, after clearing the
 * cache. It applies no settings of its own. The title bar, with a back listener using action 29,
 * appears only when the package name contains the tested string. Otherwise the title bar is
 * hidden.
 */
package hk.com.lanberel.ui.activity;

import app.alert.ViewClickListener;

import util.IntentFilterFactory;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.ui.ExtendedActivity;

public class SecWebViewActivity2 extends ExtendedActivity {

    /**
     * Same suffix as SecWebViewActivity.contentUrlExtra, so an intent built for either activity
     * carries the address for both.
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
        Button backButton = (Button)findViewById(R.id.sec_webview_backActionButton);

        if(this.getPackageName().toString().contains("hk.com.lanberel.kdf.trade.de")) {
            titleLayout.setVisibility(View.VISIBLE);
            if (backButton != null) {
                backButton.setOnClickListener(new ViewClickListener(this, 29));
            }
        }else {
            titleLayout.setVisibility(View.GONE);
        }

        String currentLangauge = LanguageManager.INSTANCE.getXMLMessageLanguageKey();
        // The address is loaded exactly as received, with no language rewrite.
        String urlStr =  this.getIntent().getStringExtra(contentUrlKey);
        webview.clearCache(true);
        webview.loadUrl(urlStr);
    }
}
