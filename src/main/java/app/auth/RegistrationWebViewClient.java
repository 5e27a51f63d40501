/*
 * Adds a page-load timeout to a WebView and, for the registration screen (mode 4), loading
 * indicators, offline pages and detection of the final registration URL. A page start posts a
 * TimeoutTask after timeoutMillis unless one is already pending, and a page finish removes it.
 * handleTimeout stops the load and shows an HTTP error, as a toast for modes 0 to 3 and as a
 * registration view message otherwise. In mode 4, a final-view URL is parsed for its query values,
 * which are rebuilt into a registration URI and passed to register once until the OTP web view URL
 * resets the flag. Modes 0 and 3 open http(s) links in an external viewer.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.LanberelAuthenticator.LanberelSettingView;
import hk.com.lanberel.chao.trade.R;

import u9.LanberelSession;
import app.tasks.TimeoutTask;

/**
 * One WebViewClient serves several screens, chosen by mode. Modes 0-3 cast the owner to
 * LanberelSettingView and mode 4 to LanberelRegistrationView, so a mismatched owner throws
 * ClassCastException.
 */
public final class RegistrationWebViewClient extends WebViewClient {

    public final int mode;
    public final FrameLayout owner;
    public final Handler timeoutHandler;
    /**
     * True from a page start until the next page finish, and set even when no task is posted
     * because timeoutMillis is not positive.
     */
    public boolean timeoutPending;
    /**
     * Zero or a negative value disables the timer.
     */
    public final long timeoutMillis;
    public TimeoutTask timeoutTask;

    public RegistrationWebViewClient(FrameLayout frameLayout, long timeoutMillis, int mode) {
        this.timeoutHandler = new Handler();
        this.timeoutPending = false;
        this.mode = mode;
        this.owner = frameLayout;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Calls the base onPageFinished itself, so the onPageFinished override reaches the base class
     * only through here.
     */
    public final void cancelTimeout(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Log.e("Robin", "onPageFinished0");
        if (this.timeoutPending) {
            this.timeoutHandler.removeCallbacks(this.timeoutTask);
            this.timeoutPending = false;
        }
    }

    /**
     * Page starts that arrive before a finish, such as redirects, keep only the first task, so the
     * timeout counts from the first start.
     */
    public final void startTimeout(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        Log.e("Robin", "onPageStarted0");
        if (this.timeoutPending) {
            return;
        }
        long delay = this.timeoutMillis;
        if (delay > 0) {
            Handler handler = this.timeoutHandler;
            // Kept in a field so cancelTimeout can remove this exact instance.
            TimeoutTask task = new TimeoutTask(this, webView, url, 7);
            this.timeoutTask = task;
            handler.postDelayed(task, delay);
        }
        this.timeoutPending = true;
    }

    /**
     * Modes 0 to 3 act the same; any other mode, including 4, takes the registration path at the
     * end.
     */
    public final void handleTimeout(WebView webView) {
        int currentMode = this.mode;
        if (currentMode == 0) {
            webView.stopLoading();
            Toast.makeText(((LanberelSettingView) this.owner).getContext(), R.string.error_http_error, Toast.LENGTH_LONG).show();
            return;
        }
        if (currentMode == 1) {
            webView.stopLoading();
            Toast.makeText(((LanberelSettingView) this.owner).getContext(), R.string.error_http_error, Toast.LENGTH_LONG).show();
            return;
        }
        if (currentMode == 2) {
            webView.stopLoading();
            Toast.makeText(((LanberelSettingView) this.owner).getContext(), R.string.error_http_error, Toast.LENGTH_LONG).show();
            return;
        }
        if (currentMode == 3) {
            webView.stopLoading();
            Toast.makeText(((LanberelSettingView) this.owner).getContext(), R.string.error_http_error, Toast.LENGTH_LONG).show();
            return;
        }
        Log.e("Robin", "Timeoutented" + LanberelSession.timeoutTag);
        webView.stopLoading();
        LanberelRegistrationView lanberelRegistrationView = (LanberelRegistrationView) this.owner;
        lanberelRegistrationView.showMessage(lanberelRegistrationView.getContext(), false, lanberelRegistrationView.getResources().getString(R.string.error_http_error), -1);
    }

    @Override
    // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        switch (this.mode) {
            // Hides the indicator that onPageStarted shows in mode 4.
            case 4:
                cancelTimeout(webView, url);
                LanberelSession.getInstance().getClass();
                LanberelSession.hideLoading(((LanberelRegistrationView) this.owner).getContext());
                return;
            default:
                cancelTimeout(webView, url);
                return;
        }
    }

    @Override
    // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        switch (this.mode) {
            case 4:
                startTimeout(webView, url, bitmap);
                // The final view and URLs containing "Error" (case-sensitive) show no loading
                // indicator; every other page does until onPageFinished hides it.
                if (url.contains("SoftwareTokenRegistration_FinalView") || url.contains("Error")) {
                    return;
                }
                LanberelSession.getInstance().getClass();
                LanberelSession.showLoading(((LanberelRegistrationView) this.owner).getContext());
                return;
            default:
                startTimeout(webView, url, bitmap);
                return;
        }
    }

    @Override
    // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (this.mode) {
            case 4:
                String languageKey = LanberelSession.languageKey;
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only main-frame failures swap in an offline page; errors on subresources keep
                // the current page.
                if (webResourceRequest.isForMainFrame()) {
                    LanberelSession instance = LanberelSession.getInstance();
                    Object ownerView = this.owner;
                    LanberelRegistrationView lanberelRegistrationView = (LanberelRegistrationView) ownerView;
                    Context context = lanberelRegistrationView.getContext();
                    instance.getClass();
                    // shows the offline page in the language stored in the preferences
                    if (LanberelSession.getIntPref(context, languageKey) == 2) {
                        webView.loadUrl("file:///android_asset/network_problem_big5.html");
                        return;
                    }
                    LanberelSession instance1 = LanberelSession.getInstance();
                    Context context1 = lanberelRegistrationView.getContext();
                    instance1.getClass();
                    if (LanberelSession.getIntPref(context1, languageKey) == 3) {
                        webView.loadUrl("file:///android_asset/network_problem_gb.html");
                        return;
                    }
                    LanberelSession instance2 = LanberelSession.getInstance();
                    Context context2 = lanberelRegistrationView.getContext();
                    instance2.getClass();
                    if (LanberelSession.getIntPref(context2, languageKey) == 1) {
                        webView.loadUrl("file:///android_asset/network_problem_en.html");
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
        }
    }

    @Override
    // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                // Null and non-http(s) URLs return false and stay in the WebView; http(s) links go
                // to an ACTION_VIEW activity and are not loaded here.
                if (url == null || (!url.startsWith("http://") && !url.startsWith("https://"))) {
                    return false;
                }
                webView.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            case 3:
                if (url == null || (!url.startsWith("http://") && !url.startsWith("https://"))) {
                    return false;
                }
                webView.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            case 4:
                // The base result is ignored; every URL is recorded as lastUrl before any check.
                super.shouldOverrideUrlLoading(webView, url);
                LanberelSession.lastUrl = url;
                if (url.contains("SoftwareTokenRegistration_FinalView") || url.contains("SoftwareTokenRegistrationWithExtTradeSystem_FinalView")) {
                    Uri uri = Uri.parse(url);
                    String qrCode = "";
                    String expiryDate = qrCode;
                    String isGtsLiteUser = expiryDate;
                    String refreshInterval = isGtsLiteUser;
                    // Parameters with other names are skipped, and a missing one stays empty:
                    // without TokenOTPRefreshInterval the rebuilt URI ends in
                    // "&TokenOTPRefreshInterval=".
                    for (String name : uri.getQueryParameterNames()) {
                        String value = uri.getQueryParameter(name);
                        if (name.equals("qrCode")) {
                            qrCode = value;
                        } else if (name.equals("expiry_date")) {
                            expiryDate = value;
                        } else if (name.equals("isGtsLiteUser")) {
                            isGtsLiteUser = value;
                        } else if (name.equals("TokenOTPRefreshInterval")) {
                            refreshInterval = value;
                        }
                    }
                    LanberelRegistrationView lanberelRegistrationView = (LanberelRegistrationView) this.owner;
                    // Repeated final-view loads register only once, but the URL is intercepted
                    // (true) either way.
                    if (!lanberelRegistrationView.registrationHandled) {
                        lanberelRegistrationView.registrationHandled = true;
                        // The extra values are appended with "&": qrCode "x?y=1" and expiry "E"
                        // give "x?y=1&expiry_date=E&isGtsLiteUser=...".
                        Uri registrationUri = Uri.parse(qrCode + "&expiry_date=" + expiryDate + "&isGtsLiteUser=" + isGtsLiteUser + "&TokenOTPRefreshInterval=" + refreshInterval);
                        // Returning true cancels the WebView's own navigation, so the final page
                        // is loaded explicitly while register runs.
                        webView.loadUrl(url);
                        lanberelRegistrationView.register(lanberelRegistrationView.getContext(), registrationUri, false);
                        return true;
                    }
                    return true;
                }
                // Reaching the OTP web view clears the flag, so the next final view registers
                // again.
                if (url.contains("SoftwareTokenRegistration_OTPWebView")) {
                    ((LanberelRegistrationView) this.owner).registrationHandled = false;
                    return false;
                }
                return false;
            default:
                return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
