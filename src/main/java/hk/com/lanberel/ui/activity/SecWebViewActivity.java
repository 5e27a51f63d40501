/*
 * Opens a web page whose address arrives in the launching intent. Web view setup, chrome client
 * and address rewriting all vary by the app's package name. For one package the address is
 * switched to the current language's path segment. If a second address arrives under the extra
 * key, both addresses are also fetched through HttpManager with WebResponseCallback objects tagged
 * 0 and 1. getHtmlContent combines pageContent and injectedContent by inserting the injected text
 * before the closing body tag.
 */
package hk.com.lanberel.ui.activity;

import app.alert.ViewClickListener;

import util.IntentFilterFactory;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.HttpManager;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.StringUtil;

import app.kyc.KycWebViewClient;

import app.ui.listeners.DownloadStartListener;
import app.ui.listeners.WebResponseCallback;
import app.ui.listeners.WebViewChromeClient;

public class SecWebViewActivity extends ExtendedActivity {

    public WebView webView;
    public RelativeLayout titleLayout;
    public Button backButton;
    public ProgressBar progressBar;
    public String url;
    /**
     * Page-loading state and the raw and merged page texts used by getHtmlContent.
     */
    public boolean pageLoaded = false;
    public String pageContent = null;
    public String injectedContent = null;
    /**
     * Cached result of the last merge. Once set, it is returned even if pageContent later becomes
     * null.
     */
    public String mergedContent = null;
    /**
     * Intent extra that carries the page address. It must be present, because the address is
     * dereferenced without a null check.
     */
    public static final String contentUrlExtra = IntentFilterFactory.concat(ExtendedApplication.packageNamePrefix, new StringBuilder(), ".CONTENT_URL");
    /**
     * Optional extra that carries a second address. It is also handed to the web view client.
     */
    public static final String contentUrlExtraKey = IntentFilterFactory.concat(ExtendedApplication.packageNamePrefix, new StringBuilder(), ".CONTENT_URL_EXTRA");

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
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.webView = (WebView)findViewById(R.id.contentWebView);
        this.titleLayout = (RelativeLayout) findViewById(R.id.sec_webview_title_layout);
        this.backButton = (Button)findViewById(R.id.sec_webview_backActionButton);

        progressBar.setVisibility(View.GONE);
        showProgress(false);

        String getPackageName = this.getPackageName().toString();

        // One package gets its web view reset. Every other package gets the shared setup from
        // AppUtils.configureWebView.
        if(getPackageName.equals("hk.com.lanberel.posang.trade")) {

            AppUtils.resetWebView(webView);
        }
        else {

            AppUtils.configureWebView(webView, this);
        }
        if (backButton != null) {
            backButton.setOnClickListener(new ViewClickListener(this, 28));
        }

        if(this.getPackageName().toString().contains("hk.com.lanberel.kdf.trade.de")) {
            this.titleLayout.setVisibility(View.VISIBLE);
        }else {
            boolean debug = ExtendedApplication.debugMode;
            this.titleLayout.setVisibility(View.GONE);
        }

        // Remote debugging of web contents follows the app's debuggable flag, so non-debuggable
        // builds leave it off.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        String currentLangauge = LanguageManager.INSTANCE.getXMLMessageLanguageKey();

        // urlStr may be rewritten below. urlStrTemp keeps the address as received, both for the
        // language rewrite and for the HTTP fetch.
        String urlStr = this.getIntent().getStringExtra(SecWebViewActivity.contentUrlExtra);
        String urlStrTemp = this.getIntent().getStringExtra(SecWebViewActivity.contentUrlExtra);

        String extraKey = this.getIntent().getStringExtra(SecWebViewActivity.contentUrlExtraKey);

        if(getPackageName.equals("hk.com.lanberel.posang.trade")) {
            // For this package, "/big5/" becomes "/eng/" for language 1 or "/gb/" for language 3.
            // "/tc/" becomes "/en/" or "/sc/" in the same way. Language 2 keeps the address
            // unchanged. For example, ".../big5/a.html" with language 3 loads ".../gb/a.html".
            if(urlStrTemp.contains("/big5/")){
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDisplayZoomControls(true);

                String convertedURLeng = urlStrTemp;
                String convertedURLgb = urlStrTemp;
                if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) urlStr = convertedURLeng.replace("/big5/", "/eng/");
                else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) urlStr = convertedURLgb.replace("/big5/", "/gb/");
            }else if(urlStr.contains("/tc/")){
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDisplayZoomControls(true);

                String convertedURLeng = urlStrTemp;
                String convertedURLgb = urlStrTemp;
                if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) urlStr = convertedURLeng.replace("/tc/", "/en/");
                else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) urlStr = convertedURLgb.replace("/tc/", "/sc/");
            }
        }
        else if(getPackageName.contains("hk.com.lanberel.fortu.trade")) {

            // Multiple windows plus a chrome client let the page open new windows. The two
            // packages differ only in the client's mode argument, 0 or 1.
            webView.getSettings().setSupportMultipleWindows(true);
            webView.setWebChromeClient(new WebViewChromeClient(0));

        }
        else  if(getPackageName.equals("hk.com.lanberel.part.trade")){

            webView.getSettings().setSupportMultipleWindows(true);
            webView.setWebChromeClient(new WebViewChromeClient(1));

        }

        // Addresses containing "ordertype" or "condition" are passed through
        // StringUtil.localizeUrl with the XML message language key.
        if (urlStr.contains("ordertype") || urlStr.contains("condition"))
            urlStr = StringUtil.localizeUrl(urlStr, currentLangauge);

        webView.clearCache(true);
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(urlStr);
        // The extra key, which may be null, is passed to the client together with mode 1.
        webView.setWebViewClient(new KycWebViewClient(this, extraKey, 1));
        webView.setDownloadListener(new DownloadStartListener(this, 1));

        // The fetch runs only for this package and only when a second address was given. Any
        // exception is swallowed, so the web view load above goes ahead regardless.
        if (getPackageName.equals("hk.com.lanberel.posang.trade")) {
            if(extraKey != null){

                try {
                    HttpManager.getInstance().get(urlStrTemp, new WebResponseCallback(this, 0));
                    HttpManager.getInstance().get(extraKey, new WebResponseCallback(this, 1));

                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Every "</body>" in the trimmed page gets the trimmed injected text placed before it. For
     * example, "<body>A</body>" and " <p>B</p> " give "<body>A<p>B</p></body>". The method returns
     * null until page content exists.
     */
    public final String getHtmlContent() {
        String content;
        if(this.pageContent != null && this.injectedContent != null)
            this.mergedContent = this.pageContent.trim().replace("</body>", this.injectedContent.trim()+"</body>");
        if(this.mergedContent != null)
            content = this.mergedContent;
        else if(this.pageContent != null)
            content = this.pageContent;
        else
            content = null;
        return content;
    }

}
