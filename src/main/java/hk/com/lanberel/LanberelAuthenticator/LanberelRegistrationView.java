package hk.com.lanberel.LanberelAuthenticator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.auth.EncryptedPreferences;
import app.auth.OptionSelectListener;
import app.auth.RegistrationClickListener;
import app.auth.RegistrationDialogListener;
import app.auth.RegistrationWebViewClient;
import app.obvanor.MultiActionReceiver;
import app.util.BroadcastHelper;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.MultiActionClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import u9.LanberelSession;

/**
 * The registration page of the token screen. A token is registered in three steps: the broker's
 * registration page (web view) ends on a final view carrying the registration code; the token is
 * then downloaded for this device from the registration code's address; the user confirms and the
 * token is stored (RegistrationDialogListener). Trading screens embed the same steps through
 * setup() and register().
 *
 * The download answers JSON: result_code ("0" done), result_msg, token_data (the sealed
 * "prefix,secret"), bio_account and client_account (sealed), client_acc, user_name, site_name,
 * site_id, site_image, site_url, second_site_url, and where the broker gives them token_id,
 * serial_no, activation_code, client_name, mobile, email.
 */
public class LanberelRegistrationView extends FrameLayout {
    /** The site mapping service of the portal (LanberelSession.portalBase). */
    public static final String SITE_MAPPING_PATH = "/st/Web/siteMapping?action=getSiteMapping&site=";

    public DialogInterface.OnClickListener listener;
    public ProgressDialog progressDialog;
    public AlertDialog alertDialog;
    public Activity hostActivity;
    public Uri registrationUri;
    public JSONObject tokenInfo;
    public String deviceInfo;
    public Intent resultIntent;
    public boolean registered;
    public boolean registrationHandled;

    public String siteCode = "";
    public String userId = "";
    public String serialNumber = "";
    public String secretKey = "";
    public String expiryDate = "";
    public String gtsLiteUser = "";
    public String otpRefreshInterval = "";
    public String refreshInterval = "30";
    public String registrationCode = "";
    public String deviceId = "";
    public String deviceName = "";
    public String tokenId = "";
    public String activationCode = "";
    public String clientAccCode = "";
    public String clientName = "";
    public String mobileNumber = "";
    public String email = "";
    public String language = "";
    public String requestUrl = "";
    public String responseMessage = "";
    public String errorMessage = "";

    // Registration pages of the brokers the trading app registers tokens for, by site code.
    public String alphaRegistrationUrl = "";
    public String alphaORegistrationUrl = "";
    public String gammaRegistrationUrl = "";
    public String deltaRegistrationUrl = "";
    public String deltaFRegistrationUrl = "";
    public String otherRegistrationUrl = "";
    public String securitiesUrl = "";
    public String futuresUrl = "";

    // What the download gave, kept sealed until the user confirms.
    public String encryptedTokenData = "";
    public String encryptedBioAccount = "";
    public String encryptedClientAccount = "";
    public String clientAccount = "";
    public String userName = "";
    public String siteName = "";
    public String siteId = "";
    public String siteImage = "";
    public String siteUrl = "";
    public String secondSiteUrl = "";
    public String decrypted_bio_account_base32 = "";

    public WebView webView;
    public EditText userIdEditText;
    public View chooserView;
    public TextView chooserTextView;
    public boolean viewsReady;

    /** Made in code by a trading screen that registers a token itself; call setup() next. */
    public LanberelRegistrationView(Context context) {
        super(context);
    }

    /** Inflated as the registration page of LanberelFragmentMainActivity. */
    public LanberelRegistrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    /**
     * Builds the page and wires it: the web view with the registration client and its timeout, the
     * broker code form, the securities/futures chooser, and the web-session timeout reset.
     */
    public final void setup() {
        if (this.viewsReady) {
            return;
        }
        this.viewsReady = true;
        inflate(getContext(), R.layout.lanberel_view_registration, this);
        this.webView = (WebView) findViewById(R.id.RegistrationWebViewView);
        this.userIdEditText = (EditText) findViewById(R.id.registrationUserIdEditText);
        this.chooserView = findViewById(R.id.registrationChooserLayout);
        this.chooserTextView = (TextView) findViewById(R.id.registrationChooserTextView);
        if (this.webView != null) {
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setDomStorageEnabled(true);
            this.webView.setWebViewClient(new RegistrationWebViewClient(this, LanberelSession.webClientConfig, 4));
        }
        Button userIdButton = (Button) findViewById(R.id.registrationUserIdButton);
        if (userIdButton != null) {
            userIdButton.setOnClickListener(new RegistrationClickListener(this, 2));
        }
        Button chooserButton = (Button) findViewById(R.id.registrationChooserButton);
        if (chooserButton != null) {
            chooserButton.setOnClickListener(new RegistrationClickListener(this, 1));
        }
        if (this.chooserTextView != null) {
            String[] options = {
                    getResources().getString(R.string.registration_chooser_uob_securities),
                    getResources().getString(R.string.registration_chooser_uob_futures)};
            this.chooserTextView.setOnClickListener(new OptionSelectListener(this.chooserTextView, options));
        }
        // The site a trading screen registers for (LanberelSession.siteCode), else the token app's own.
        if (this.siteCode == null || this.siteCode.length() == 0) {
            this.siteCode = LanberelSession.siteCode != null && LanberelSession.siteCode.length() > 0
                    ? LanberelSession.siteCode : LanberelSession.REGISTER_SITE;
        }
        String registrationPage = registrationPageFor(this.siteCode);
        this.securitiesUrl = registrationPage;
        this.futuresUrl = registrationPageFor(this.siteCode + "F");
        IntentFilter filter = new IntentFilter();
        filter.addAction("reset_timeout");
        BroadcastHelper.register(getContext(), new MultiActionReceiver(this, 8), filter);
    }

    /** The registration page of a site: the known brokers' pages, else the site's own page. */
    public final String registrationPageFor(String site) {
        if ("ALPHA".equals(site) && this.alphaRegistrationUrl.length() > 0) {
            return this.alphaRegistrationUrl;
        } else if ("ALPHAO".equals(site) && this.alphaORegistrationUrl.length() > 0) {
            return this.alphaORegistrationUrl;
        } else if ("GAMMA".equals(site) && this.gammaRegistrationUrl.length() > 0) {
            return this.gammaRegistrationUrl;
        } else if ("DELTA".equals(site) && this.deltaRegistrationUrl.length() > 0) {
            return this.deltaRegistrationUrl;
        } else if ("DELTAF".equals(site) && this.deltaFRegistrationUrl.length() > 0) {
            return this.deltaFRegistrationUrl;
        } else if (this.otherRegistrationUrl.length() > 0) {
            return this.otherRegistrationUrl;
        }
        return LanberelSession.registrationBaseUrl + "SoftwareTokenRegistrationWebView.aspx?site=" + site;
    }

    /**
     * The broker code form: the broker's registration page is looked up by its code (on a worker
     * thread) and opened in the web view; an unknown code is reported.
     */
    public final void loadRegistrationForUser(String brokerCode) {
        this.userId = brokerCode;
        new Thread(() -> {
            String reply = fetch(LanberelSession.portalBase + SITE_MAPPING_PATH + encode(brokerCode));
            LanberelSession.runDelayed(() -> {
                LanberelSession.getInstance().hideLoading(getContext());
                if (reply == null) {
                    showMessage(getContext(), false, getResources().getString(R.string.error_http_error), -1);
                    return;
                }
                try {
                    JSONObject mapping = new JSONObject(reply);
                    if (!"0".equals(mapping.optString("result_code"))) {
                        showMessage(getContext(), false, mapping.optString("result_msg"), -1);
                        return;
                    }
                    String page = mapping.getString("registration_url");
                    this.siteCode = mapping.optString("site", brokerCode);
                    LanberelSession.registrationUrl = page + languageSuffix(page);
                    findViewById(R.id.RegistrationBICLayout).setVisibility(View.GONE);
                    findViewById(R.id.RegistrationWebViewLayout).setVisibility(View.VISIBLE);
                    this.registrationHandled = false;
                    this.webView.loadUrl(LanberelSession.registrationUrl);
                } catch (JSONException e) {
                    showMessage(getContext(), false, getResources().getString(R.string.error_http_error), -1);
                }
            }, 0);
        }).start();
    }

    /**
     * Downloads the token the registration code stands for and asks the user to store it.
     * uri: the registration code address with expiry_date, isGtsLiteUser and
     * TokenOTPRefreshInterval appended. loggedIn: the registration was started from a logged-in
     * trading screen, which gets the account back when it is stored.
     */
    public final void register(Context context, Uri uri, boolean loggedIn) {
        if (context instanceof Activity) {
            this.hostActivity = (Activity) context;
        }
        this.registrationUri = uri;
        this.registered = false;
        this.expiryDate = valueOf(uri.getQueryParameter("expiry_date"));
        this.gtsLiteUser = valueOf(uri.getQueryParameter("isGtsLiteUser"));
        this.otpRefreshInterval = valueOf(uri.getQueryParameter("TokenOTPRefreshInterval"));
        this.refreshInterval = this.otpRefreshInterval.length() > 0 ? this.otpRefreshInterval : "30";
        this.registrationCode = uri.toString();
        this.deviceId = LanberelSession.getInstance().getSecureString(context, LanberelSession.uuidKey);
        this.deviceName = Build.MODEL;
        this.deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
        this.language = String.valueOf(LanberelSession.getInstance().getIntPref(context, LanberelSession.languageKey));
        this.requestUrl = this.registrationCode + "&uuid=" + encode(this.deviceId) + "&device_id=" + encode(this.deviceName);
        download(context, loggedIn);
    }

    /**
     * Downloads the token from requestUrl on a worker thread, the loading showing meanwhile, and
     * answers on the main thread; a failed download is kept for a retry.
     */
    public final void download(Context context, boolean loggedIn) {
        LanberelSession.getInstance().showLoading(context);
        new Thread(() -> {
            String reply = fetch(this.requestUrl);
            LanberelSession.runDelayed(() -> {
                LanberelSession.getInstance().hideLoading(context);
                if (reply == null) {
                    // Kept sealed: the address carries the registration code.
                    LanberelSession.getInstance().saveString(context, LanberelSession.retryUrlKey,
                            new EncryptedPreferences(context).encrypt(this.requestUrl));
                    LanberelSession.retryUrl = this.requestUrl;
                    this.errorMessage = getResources().getString(R.string.error_reg_download_token);
                    showMessage(context, loggedIn, this.errorMessage, 3);
                    return;
                }
                this.responseMessage = reply;
                try {
                    JSONObject token = new JSONObject(reply);
                    this.tokenInfo = token;
                    if (!"0".equals(token.optString("result_code"))) {
                        this.errorMessage = token.optString("result_msg");
                        showMessage(context, loggedIn, this.errorMessage, -1);
                        return;
                    }
                    this.encryptedTokenData = token.getString("token_data");
                    this.encryptedBioAccount = token.optString("bio_account");
                    this.encryptedClientAccount = token.optString("client_account");
                    this.clientAccount = token.getString("client_acc");
                    this.userName = token.optString("user_name");
                    this.siteName = token.optString("site_name");
                    this.siteId = token.getString("site_id");
                    this.siteImage = token.optString("site_image");
                    this.siteUrl = token.optString("site_url");
                    this.secondSiteUrl = token.optString("second_site_url");
                    this.tokenId = token.optString("token_id");
                    this.serialNumber = token.optString("serial_no");
                    this.activationCode = token.optString("activation_code");
                    this.clientAccCode = this.clientAccount;
                    this.clientName = token.optString("client_name");
                    this.mobileNumber = token.optString("mobile");
                    this.email = token.optString("email");
                    this.secretKey = this.encryptedTokenData;
                    this.registered = true;
                    this.resultIntent = new Intent("sendToLoginPage");
                    LanberelSession.retryUrl = "";
                    LanberelSession.getInstance().saveString(context, LanberelSession.retryUrlKey, "");
                    showMessage(context, loggedIn, getResources().getString(R.string.message_new_pin_added), 0);
                } catch (JSONException e) {
                    this.errorMessage = getResources().getString(R.string.error_http_error);
                    showMessage(context, loggedIn, this.errorMessage, -1);
                }
            }, 0);
        }).start();
    }

    /**
     * Retries the download kept from a failed attempt, or reloads the registration page when
     * there is none. clearRetry forgets the kept download first.
     */
    public final void refresh(Context context, boolean loggedIn, boolean clearRetry) {
        if (clearRetry) {
            LanberelSession.retryUrl = "";
            LanberelSession.getInstance().saveString(context, LanberelSession.retryUrlKey, "");
        }
        String retry = LanberelSession.retryUrl;
        if (retry != null && retry.length() > 0) {
            this.requestUrl = retry;
            download(context, loggedIn);
            return;
        }
        LanberelSession.getInstance().hideLoading(context);
        if (this.webView != null && LanberelSession.registrationUrl != null && LanberelSession.registrationUrl.length() > 0) {
            this.webView.loadUrl(LanberelSession.registrationUrl);
        }
    }

    /**
     * A message with one button; its action is RegistrationDialogListener's: 0 store the
     * downloaded token, 1 and 3 reload the registration page (3 also forgets a failed download,
     * which can be retried from here instead), -1 back to the scanner.
     */
    public final void showMessage(Context context, boolean loggedIn, String message, int action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(action == 0 ? R.string.message_register_success : R.string.message_register_fail);
        builder.setMessage(message);
        builder.setCancelable(false);
        this.listener = new RegistrationDialogListener(this, action, context, loggedIn);
        builder.setPositiveButton(R.string.alert_ok_title, this.listener);
        if (action == 3) {
            builder.setNegativeButton(R.string.alert_retry_title, new MultiActionClickListener(this, 19));
        }
        this.alertDialog = builder.show();
    }

    /** Every page the user loads restarts the web-session timeout; at its end the page is reloaded. */
    public final void resetTimeout() {
        if (LanberelFragmentMainActivity.defaultWebTimeoutTimer != null) {
            LanberelFragmentMainActivity.defaultWebTimeoutTimer.cancel();
        }
        long timeout = LanberelSession.defaultWebTimeout;
        if (timeout <= 0) {
            return;
        }
        LanberelFragmentMainActivity.defaultWebTimeoutTimer = new CountDownTimer(timeout, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (webView != null) {
                    webView.stopLoading();
                }
                showMessage(getContext(), false, getResources().getString(R.string.message_session_timeout), 1);
            }
        }.start();
    }

    public final String getDecrypted_bio_account_base32() {
        return this.decrypted_bio_account_base32;
    }

    public final void setDecrypted_bio_account_base32(String value) {
        this.decrypted_bio_account_base32 = value;
    }

    /**
     * The first run of exactly digits digits in a message (an SMS one-time password), or "".
     */
    public static String extractCode(int digits, String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("(?<![0-9])[0-9]{" + digits + "}(?![0-9])").matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    private String languageSuffix(String page) {
        int preference = LanberelSession.getInstance().getIntPref(getContext(), LanberelSession.languageKey);
        String lang = preference == 2 ? "big5" : preference == 3 ? "gb" : "eng";
        return (page.indexOf('?') >= 0 ? "&" : "?") + "lang=" + lang;
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** The body of a GET answered 200, or null. */
    public static String fetch(String address) {
        HttpURLConnection connection = null;
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setInstanceFollowRedirects(false);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream input = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            reader.close();
            return body.toString();
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
