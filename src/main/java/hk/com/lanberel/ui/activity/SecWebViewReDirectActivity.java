/*
 * Hosts a web page in a WebView. The page is loaded by GET, or by POST when a bundle extra is
 * present. onCreate binds the views and configures the WebView. It then clears cookies, cache and
 * history and adds a language parameter to status-enquiry URLs. The same bundle check picks both
 * the loading method and the WebViewClient. onActivityResult reads filePathCallback and photoFile,
 * delivers one Uri array through the callback and then clears it. The download receiver registered
 * in onCreate is unregistered in onDestroy.
 */
package hk.com.lanberel.ui.activity;

import util.IntentFilterFactory;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.f0_2;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.ui.ExtendedActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import app.kyc.KycWebViewClient;

import app.ui.listeners.ActionClickListener;
import listeners.BlobDownloader;
import app.ui.listeners.BooleanResultCallback;
import app.ui.listeners.DownloadStartListener;
import listeners.FileChooserChromeClient;

import app.util.BroadcastHelper;

import app.trade.ImageCaptureUtils;

public class SecWebViewReDirectActivity extends ExtendedActivity {

    /**
     * Intent extra key for the page URL, built by IntentFilterFactory.buildString from the
     * application package name and a suffix. A caller must use this same constant when putting the
     * URL, because onCreate reads it back by key.
     */
    public static final String contentUrl = IntentFilterFactory.buildString(ExtendedApplication.appPackageName, new StringBuilder(), ".CONTENT_URL");
    /**
     * Key for a second URL extra. onCreate passes its value to KycWebViewClient only when no POST
     * bundle is supplied.
     */
    public static final String contentUrlExtra = IntentFilterFactory.buildString(ExtendedApplication.appPackageName, new StringBuilder(), ".CONTENT_URL_EXTRA");
    public ProgressBar progressBar;
    public View loadingLayout;
    public ProgressBar loadingProgressBar;
    public TextView loadingText;
    public WebView webView;
    public RelativeLayout titleLayout;
    public Button backButton;
    /**
     * Pending callback for a page's file request. onActivityResult sets it to null after each
     * delivery, so a second result for the same request is not reported.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Used when the returned intent carries no data string; its Uri is then reported as the chosen
     * file.
     */
    public File photoFile;

    /**
     * Receives download-complete broadcasts. It is registered in onCreate and unregistered in
     * onDestroy.
     */
    public final f0_2 downloadReceiver = new f0_2(this, 19);

    @Override
    public final void initViews() {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sec_webview;
    }

    // define events handler
    @Override
    public final boolean onEvent(int eventType, int bodyInt, Object bodyObj) {
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only request code 1 with a pending callback is handled here; every other result goes to
        // the superclass.
        if (requestCode == 1 && filePathCallback != null) {
            // Stays null for a cancelled or failed result, and the callback then receives null.
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                // With no returned intent, photoFile's Uri is used if that field is set; otherwise
                // results stays null.
                if (intent == null) {
                    if (photoFile != null) {
                        Uri fileUri = ImageCaptureUtils.getFileUri(photoFile);
                        photoFile.getAbsolutePath();
                        Objects.toString(fileUri);
                        results = new Uri[]{fileUri};
                    }
                } else {
                    // A data string in the returned intent takes priority over photoFile.
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        Uri parsedUri = Uri.parse(dataString);
                        Objects.toString(parsedUri);
                        results = new Uri[]{parsedUri};
                    } else {
                        // The intent is present but has no data, so photoFile is used. Its Uri is
                        // accepted only if getFileUri returned non-null.
                        if (photoFile != null) {
                            Uri fileUri = ImageCaptureUtils.getFileUri(photoFile);
                            if (fileUri != null) {
                                results = new Uri[]{fileUri};
                            }
                            photoFile.getAbsolutePath();
                            Objects.toString(fileUri);
                        }
                    }
                }
            }

            // Called even when results is null, so the WebView's file request is always answered.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = findViewById(R.id.progressBar);
        loadingLayout = findViewById(R.id.layoutOnLoading);
        loadingProgressBar = findViewById(R.id.loadingProgressBar);
        loadingText = findViewById(R.id.tvLoading);
        webView = findViewById(R.id.contentWebView);
        titleLayout = findViewById(R.id.sec_webview_title_layout);
        backButton = findViewById(R.id.sec_webview_backActionButton);

        // Progress runs on a 0 to 100 scale and starts empty.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // A transparent background lets the layout behind the WebView show through.
        webView.setBackgroundColor(Color.TRANSPARENT);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // One specific package name gets AppUtils.resetWebView. Every other package gets the
        // shared configureWebView setup with this activity.
        if (getPackageName().toString().equals("hk.com.lanberel.posang.trade")) {
            AppUtils.resetWebView(webView);
        } else {
            AppUtils.configureWebView(webView, this);
        }
        if (backButton != null) {
            backButton.setOnClickListener(new ActionClickListener(this, 0));
        }
        // The title bar is shown only when the package name contains a specific prefix; otherwise
        // it is removed from layout.
        if (getPackageName().toString().contains("hk.com.lanberel.kdf.trade.de")) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }


        getIntent().getStringExtra(contentUrl);
        final String webContentUrl = getIntent().getStringExtra(contentUrl);
        final String webContentUrlExtra = getIntent().getStringExtra(contentUrlExtra);


        // All cookies are removed before loading, so no earlier session state reaches this page.
        // The result arrives asynchronously in BooleanResultCallback.
        CookieManager.getInstance().removeAllCookies(new BooleanResultCallback());

        // Appends two markers to the WebView's default user agent string, which the server side
        // can read.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";EMBEDDED_AOS;GDCA_KYC");
        // Clearing cache and history makes each launch fetch the page fresh, and back navigation
        // cannot reach earlier pages.
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        //prevent zoom in/out button display
        webView.getSettings().setSupportZoom(false);

        // Allows the WebView to read file and content URIs.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        String url = webContentUrl;
        // A language parameter is added only to status-enquiry URLs that lack one. The separator
        // depends on whether a query string already exists. For example, statusEnquiry.php becomes
        // statusEnquiry.php?lang=N, and statusEnquiry.php?a=1 becomes
        // statusEnquiry.php?a=1&lang=N. N is the value from getAOSWebLangNum.
        if (url.contains("statusEnquiry.php") && !url.contains("lang=")) {
            if (!url.contains("?")) {
                url = IntentFilterFactory.newBuilder(url, "?lang=").append(LanguageManager.INSTANCE.getAOSWebLangNum()).toString();
            } else {
                url = IntentFilterFactory.newBuilder(url, "&lang=").append(LanguageManager.INSTANCE.getAOSWebLangNum()).toString();
            }
        }

        // a supplied bundle means the page is opened by a POST request
        Bundle bundle = getIntent().getBundleExtra("isShowUrlViewChart");
        if (bundle != null) {
            // A missing postData entry is sent as an empty body.
            String postData = "";
            if (bundle.getString("postData") != null) {
                postData = bundle.getString("postData");
            } else {
                postData = "";
            }
            //Force Orientation to Unspecified
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // postUrl takes raw bytes, so the body is encoded as UTF-8.
            webView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
        } else {
            webView.loadUrl(url);
        }


        // Downloads started by the page go to DownloadStartListener in mode 2. Completion
        // broadcasts from DownloadManager reach downloadReceiver.
        webView.setDownloadListener(new DownloadStartListener(this, 2));
        BroadcastHelper.registerReceiver(getBaseContext(), downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // File inputs on the page are served by FileChooserChromeClient in mode 0.
        webView.setWebChromeClient(new FileChooserChromeClient(this, 0));
        // The POST case uses a plain WebViewClient and exposes BlobDownloader to page scripts
        // under the name AndroidBlobDownloader. The GET case uses KycWebViewClient, which is given
        // the extra URL.
        if (bundle != null) {
            webView.setWebViewClient(new WebViewClient());
            BlobDownloader blobDownloader = new BlobDownloader();
            blobDownloader.activity = this;
            webView.addJavascriptInterface(blobDownloader, "AndroidBlobDownloader");
        } else {
            webView.setWebViewClient(new KycWebViewClient(this, webContentUrlExtra, 2));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registration in onCreate.
        this.unregisterReceiver(this.downloadReceiver);
    }

}
