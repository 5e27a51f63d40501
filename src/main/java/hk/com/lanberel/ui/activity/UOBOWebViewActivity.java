/*
 * Shows a URL from the intent in a WebView with JavaScript, DOM storage and file access enabled,
 * and handles page downloads and file-chooser results. onCreate configures the WebView through
 * AppUtils. It hides the bottom navigation bar for one fixed terms document, registers a
 * download-complete receiver and loads the page. onActivityResult delivers one Uri array through
 * filePathCallback and then clears it. onDestroy unregisters the receiver.
 */
package hk.com.lanberel.ui.activity;

import util.IntentFilterFactory;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.appcompat.app.f0_2;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.ExtendedActivity;

import java.io.File;
import java.io.IOException;

import app.ui.listeners.DownloadStartListener;
import listeners.FileChooserChromeClient;

import app.util.BroadcastHelper;

import app.trade.ImageCaptureUtils;

public class UOBOWebViewActivity extends ExtendedActivity {

    /**
     * Extra key for the URL to load, built from the application package name and a suffix.
     * onCreate reads the URL back by this key.
     */
    public static final String contentUrl = IntentFilterFactory.buildString(ExtendedApplication.appPackageName, new StringBuilder(), ".CONTENT_URL");
    public static final String contentUrlExtra = IntentFilterFactory.buildString(ExtendedApplication.appPackageName, new StringBuilder(), ".CONTENT_URL_EXTRA");

    public WebView webView;
    /**
     * Obtained from the download service in onCreate.
     */
    public DownloadManager downloadManager;
    public long downloadId;
    /**
     * Created and registered in onCreate, so it is null until then.
     */
    public f0_2 downloadReceiver;

    public ValueCallback<Uri[]> filePathCallback;
    public File photoFile;

    @Override
    public final void initViews() {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_uobo_webview;
    }

    // define events handler
    @Override
    public final boolean onEvent(int eventType, int bodyInt, Object bodyObj) {
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only request code 1 with a pending callback is handled here; anything else goes to the
        // superclass.
        if (requestCode == 1 && filePathCallback != null) {
            Uri[] results = null;
            // Only a successful result with an intent is inspected. A null intent gives null even
            // when photoFile is set.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                } else {
                    Uri fileUri = null;
                    if (photoFile != null) fileUri = ImageCaptureUtils.getFileUri(photoFile);
                    try {
                        if (MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri) != null) {
                            results = new Uri[]{fileUri};
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Null is still delivered, so the WebView's pending file request is always answered;
            // the callback is then cleared.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.contentWebView);
        AppUtils.configureWebView(webView, this);

        getIntent().getStringExtra(contentUrl);
        final String webContentUrl = getIntent().getStringExtra(contentUrl);
        final String webContentUrlExtra = getIntent().getStringExtra(contentUrlExtra);
        // The bar is hidden only when a bottom bar fragment exists and the URL equals one fixed
        // terms document address.
        if (getUOBOBottomNavigationBarFragment() != null) {
            if (webContentUrl.equals("https://terms.example/client/portal/terms_of_use.pdf")) {
                getUOBOBottomNavigationBarFragment().setVisible(false);

            }
        }
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        downloadReceiver = new f0_2(this, 22);
        // Registered on the base context; onDestroy unregisters on the same context.
        BroadcastHelper.registerReceiver(getBaseContext(), downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Appends one marker to the WebView's default user agent string.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";EMBEDDED_AOS");
        // Clearing cache and history gives each launch a fresh page with no back history.
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        //prevent zoom in/out button display
        webView.getSettings().setSupportZoom(false);

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.loadUrl(webContentUrl);

        // Page downloads go to DownloadStartListener in mode 3, and file inputs go to
        // FileChooserChromeClient in mode 1.
        webView.setDownloadListener(new DownloadStartListener(this, 3));

        webView.setWebChromeClient(new FileChooserChromeClient(this, 1));
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy, pairing with its registration in
        // onCreate.
        getBaseContext().unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

}
