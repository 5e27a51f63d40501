/*
 * Drives a WebView through the software-token registration pages. Each page start arms one delayed
 * TimeoutTask through the shared handler, and the next page finish cancels it, with the
 * timeoutScheduled flag keeping at most one pending at a time. Page events also show or dismiss
 * the activity's progress indicator. When the WebView is sent to a final-view URL, the query
 * values are rebuilt into a registration URI and handed to LanberelRegistrationView. If that
 * registration returns without throwing, the activity's passcode is stored in the default shared
 * preferences.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import u9.LanberelSession;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.activity.SetupPasscodeRegistrationActivity;
import app.tasks.TimeoutTask;

public final class RegistrationWebViewClient extends WebViewClient {
    public final SetupPasscodeRegistrationActivity activity;
    public final Handler handler = new Handler();
    public final long timeoutMillis;
    /**
     * Set on page start and cleared on page finish, so a redirect chain that starts several pages
     * before any finishes keeps the first timer rather than arming new ones.
     */
    public boolean timeoutScheduled = false;
    /**
     * Kept so handlePageFinished can remove exactly the runnable that handlePageStarted posted.
     */
    public TimeoutTask pendingTimeout;
    public RegistrationWebViewClient(SetupPasscodeRegistrationActivity activity) {
        this.activity = activity;
        // Fixed at 30 seconds, so the timeout branch in handlePageStarted is always taken.
        timeoutMillis = 30_000L;
    }

    // Drops the query so registration parameters are not written to the log
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    public final void handlePageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.e("Robin","onPageFinished0 " + stripQuery(url));
        if (timeoutScheduled) {
            // Cancels the timer armed by the matching page start, so a page that finishes within
            // 30 seconds never triggers the TimeoutTask.
            handler.removeCallbacks(pendingTimeout);
            timeoutScheduled = false;
        }
    }
    public final void handlePageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.e("Robin","onPageStarted0 " + stripQuery(url));
        if (!timeoutScheduled) {
            if (timeoutMillis > 0) {
                handler.postDelayed(
                        pendingTimeout = new TimeoutTask(RegistrationWebViewClient.this, view, url, 2),
                        timeoutMillis
                );
            }
            // The flag is set even when no task is posted, so a zero or negative delay turns the
            // timeout off until a page finishes.
            timeoutScheduled = true;
        }
    }
    @Override
    public final void onPageFinished(WebView view, String url) {
        handlePageFinished(view, url);
        activity.dismissProgress(false);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        handlePageStarted(view, url, favicon);

        // The progress indicator is not shown for the final view or for any URL containing
        // "Error". The indicator is dismissed again in onPageFinished.
        if (!url.contains("SoftwareTokenRegistration_FinalView") && !url.contains("Error"))
                activity.showProgress(false);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The base result is ignored, and this method decides on its own whether the WebView loads
        // the URL.
        super.shouldOverrideUrlLoading(view, url);

        if (url.contains("SoftwareTokenRegistration_FinalView") || url.contains("SoftwareTokenRegistrationWithExtTradeSystem_FinalView")) {

            String qrCode = "";
            String expiry_date = "";
            String isGtsLiteUser = "";
            String TokenOTPRefreshInterval = "";

            Uri uri = Uri.parse(url);
            // Only these four names are read and all other parameters are ignored. A name that is
            // absent leaves its value as an empty string.
            for (String aName : uri.getQueryParameterNames()) {
                String aValue = uri.getQueryParameter(aName);
                if (aName.equals("qrCode")) {
                    qrCode = aValue;
                } else if (aName.equals("expiry_date")) {
                    expiry_date = aValue;
                } else if (aName.equals("isGtsLiteUser")) {
                    isGtsLiteUser = aValue;
                } else if (aName.equals("TokenOTPRefreshInterval")) {
                    TokenOTPRefreshInterval = aValue;
                }
            }

            // The qrCode value is used as the start of the URI, with the other values appended.
            // For example, qrCode "X", expiry_date "E" and two absent values give
            // "X&expiry_date=E&isGtsLiteUser=&TokenOTPRefreshInterval=".
            Uri getUri = Uri.parse(qrCode + "&expiry_date=" + expiry_date + "&isGtsLiteUser=" + isGtsLiteUser + "&TokenOTPRefreshInterval=" + TokenOTPRefreshInterval);

            // Loads the final view directly, because returning true below stops the WebView from
            // loading it itself.
            view.loadUrl(url);
            // registering from the trading app: the authenticator's own screens are not there, so
            // the token is kept without them (the flag is read as embeddedMode and backgroundMode)
            LanberelSession.embeddedMode = true;
            LanberelSession.backgroundMode = true;
            LanberelSession.siteCode = ExtendedApplication.siteCode;
            LanberelSession.getInstance().setUUID(activity);
            // Every field is given a known value before setup() runs, so no state depends on the
            // constructor's defaults.
            final LanberelRegistrationView registrationView = new LanberelRegistrationView(activity);
            registrationView.listener = null;
            registrationView.progressDialog = null;
            registrationView.alertDialog = null;
            registrationView.hostActivity = null;
            registrationView.registrationUri = null;
            registrationView.tokenInfo = null;
            registrationView.deviceInfo = null;
            registrationView.resultIntent = null;
            registrationView.registered = false;
            registrationView.siteCode = "";
            registrationView.userId = "";
            registrationView.serialNumber = "";
            registrationView.secretKey = "";
            registrationView.expiryDate = "";
            registrationView.gtsLiteUser = "";
            registrationView.otpRefreshInterval = "";
            registrationView.registrationCode = "";
            registrationView.deviceId = "";
            registrationView.deviceName = "";
            registrationView.tokenId = "";
            registrationView.activationCode = "";
            registrationView.clientAccCode = "";
            registrationView.clientName = "";
            registrationView.mobileNumber = "";
            registrationView.email = "";
            registrationView.language = "";
            registrationView.requestUrl = "";
            registrationView.responseMessage = "";
            registrationView.errorMessage = "";
            registrationView.alphaRegistrationUrl = "http://203.0.113.10/mts.web/Web2/front/ST/SoftwareTokenRegistrationWebView.aspx?site=ALPHA";
            registrationView.alphaORegistrationUrl = "http://203.0.113.11/mts.web/Web2/front/ST/SoftwareTokenRegistrationWebView.aspx?site=ALPHAO";
            registrationView.gammaRegistrationUrl = "https://token-pre.example/mts.web/Web2/front/ST/SoftwareTokenRegistrationWebView.aspx?site=GAMMA";
            registrationView.otherRegistrationUrl = "";
            registrationView.deltaRegistrationUrl = "http://proxy-uat.example/mts.web/Web2/front/st/SoftwareTokenRegistrationWebView.aspx?sitecode=DELTA";
            registrationView.deltaFRegistrationUrl = "http://proxy-uat.example/mts.web/Web2/front/st/clients/DELTAF/SoftwareTokenRegistrationWebView.aspx?sitecode=DELTAF";
            registrationView.setup();
            try {
                registrationView.register(activity, getUri, true);
            } catch (Exception e) {
                Log.e("Robin", "register failed", e);
                return true;
            }
            final SettingManager manager = SettingManager.instance;
            String pw = activity.passcode;
            manager.getClass();
            // The passcode is stored only after register returns without throwing. commit() writes
            // synchronously before the method returns.
            SharedPreferences.Editor editor = AppContextHolder.instance.getDefaultSharedPreferences().edit();
            editor.putString(SettingManager.fingerPrintPasscodeKey, pw);
            editor.commit();
            return true;
        } else {
            return false;
        }
    }
}
