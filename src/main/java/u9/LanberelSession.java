package u9;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.EncryptedPreferences;
import app.auth.UserAccount;
import app.support.CipherUtil;
import g9.CallbackHolder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The software-token authenticator's shared state and its preference store. Everything is static:
 * the screens of the authenticator (password, PIN list, QR registration, settings) read and write
 * the same flags, and getInstance() only exists so callers can write LanberelSession.getInstance().x().
 *
 * Values live in the private preferences file named after the package plus prefsNameSuffix. Plain
 * values go in as they are; the password, the device UUID and the other "secure" values are sealed
 * with EncryptedPreferences first. Maps (site images, URLs, names) are stored as one JSON object.
 */
public final class LanberelSession {
    public static final LanberelSession INSTANCE = new LanberelSession();

    // ---- preference keys
    public static final String prefsNameSuffix = "_lanberel_token";
    public static final String languageKey = "token_language";
    public static final String passwordKey = "token_password";
    public static final String uuidKey = "token_uuid";
    public static final String androidIdKey = "token_android_id";
    public static final String retryUrlKey = "token_retry_url";
    public static final String mapImageKey = "token_site_images";
    public static final String mapUrlKey = "token_site_urls";
    public static final String mapUrl2Key = "token_site_urls2";
    public static final String mapNameKey = "token_site_names";
    public static final String idleTimeKey = "token_idle_time";
    public static final String webTimeoutKey = "token_web_timeout";
    public static final String fingerPinKey = "token_finger_pin";

    // ---- site and server settings; the start sets the URLs to the server in use
    public static String REGISTER_SITE = "CHAO";
    public static String allUsersMarker = "ALL";
    public static String[] bankNames = new String[]{"UOB"};
    public static String[] allowedHosts = new String[0];
    /**
     * The broker portal (disclaimer, help, site mapping), its second host (tried when the first
     * can't be reached) and the vendor's version service: the hosts the authenticator names, as
     * settings so the start can point them at the server in use.
     */
    public static String portalBase = "https://bic1.portal.example";
    public static String portalBackup = "https://bic2.portal.example";
    public static String vendorBase = "https://bic1.vendor.example";
    public static String serverUrl = "";
    public static String registrationBaseUrl = "";
    public static String registrationUrl = "";
    public static String siteCode = "";
    /** Key of CipherUtil.decrypt for the registration data the server hands over. */
    public static String cipherKey = "LanberelTokenKey";
    /** Blowfish key of the registration QR codes (decryptBlowfish). */
    public static String qrCodeKey = "LanberelTokenKey";
    /** The Time field of the token swap in progress, handed back with the code. */
    public static String blowfishKey = "";
    public static String keySuffix = "";
    public static long webClientConfig = 60000L;
    public static String timeoutTag = "";
    public static String versionText = "";

    // ---- idle time and web timeout
    /** Minutes offered for the idle lock, and seconds offered for the web page timeout. */
    public static final int[] idleIntervals = new int[]{1, 5, 10};
    public static final int[] timeoutOptions = new int[]{10, 20, 30, 40, 50, 60, 90, 120};
    public static boolean idleIntervalConfirmRequired = true;
    public static boolean timeoutConfirmRequired = true;
    public static long defaultIdleTime = 5 * 60 * 1000L;
    public static long defaultWebTimeout = 60 * 1000L;
    /** Language used when none was saved yet: 1 English, 2 traditional, 3 simplified Chinese. */
    public static int defaultInt = 1;

    // ---- screen state
    public static Context appContext;
    public static CallbackHolder callbackHolder;
    public static ZXingScannerView scanner;
    public static ZXingScannerView scannerView;
    public static String codeQ = "N";
    public static String codeS = "M";
    public static String currentPage = "P";
    public static String settingPage = "M";
    public static String pendingText = "";
    public static String pinListStatus = "";
    public static String retryUrl = "";
    public static String lastUrl = "";
    public static String encryptedValueN = "";
    public static String sessionTokenJ;
    public static String sessionTokenK;
    public static String sessionTokenL;
    public static String sessionTokenN;
    public static boolean appExited;
    public static boolean destroyed;
    public static boolean embeddedMode;
    public static boolean idleExpired;
    public static boolean inBackground;
    public static boolean restarted;
    public static boolean showPinListOnResume;
    public static boolean startupFlag;
    public static boolean flagO0;
    public static boolean flagP0;
    public static boolean flagU;
    /** The version check runs before the password page shows (onResume); set by default. */
    public static boolean flagV = true;
    public static boolean flagW;
    public static boolean flagY;
    public static String userToBeDelete = "";
    public static boolean timedOut;
    public static boolean backgroundMode;
    public static boolean initialized;
    public static boolean restartPending;
    public static String pageMode = "P";
    public static String scanResult = "";

    // ---- PIN list display
    /** Show the broker name under each token, and show codes without a tap. */
    public static boolean showBrokerName = true;
    public static boolean alwaysShowPin;
    /** Seconds a time-based code is valid: 30 or 60. */
    public static int tokenPeriod = 30;
    /** Site ids whose code is being shown, the code shown, and the seconds left (as text). */
    public static ArrayList pendingList = new ArrayList();
    public static HashMap shownTokens = new HashMap();
    public static HashMap tokenTimeouts = new HashMap();
    public static HashMap useCachedPin = new HashMap();
    public static UserAccount[] users = new UserAccount[0];

    // ---- site maps, keyed by site id or token secret
    public static HashMap imageMap = new HashMap();
    public static HashMap urlMap = new HashMap();
    public static HashMap url2Map = new HashMap();
    public static HashMap nameMap = new HashMap();

    public static ProgressDialog loadingDialog;
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static LanberelSession getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + prefsNameSuffix, Context.MODE_PRIVATE);
    }

    // ---- plain and sealed values

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void savePreference(Context context, String key, String value) {
        saveString(context, key, value);
    }

    public static String getSecureString(Context context, String key) {
        return new EncryptedPreferences(context).decrypt(prefs(context).getString(key, ""));
    }

    public static void saveSecureString(Context context, String key, String value) {
        saveString(context, key, new EncryptedPreferences(context).encrypt(value));
    }

    /** Stores the authenticator password (or another PIN) sealed under the key. */
    public static void setPin(Context context, String key, String pin) {
        saveSecureString(context, key, pin);
    }

    /** The saved integer, or defaultInt when none was saved. */
    public static int getIntPref(Context context, String key) {
        return prefs(context).getInt(key, defaultInt);
    }

    public static void saveIntPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static long getIdleTime(Context context) {
        return prefs(context).getLong(idleTimeKey, defaultIdleTime);
    }

    public static void saveIdleTime(Context context, long millis) {
        prefs(context).edit().putLong(idleTimeKey, millis).commit();
    }

    public static long getWebTimeout(Context context) {
        return prefs(context).getLong(webTimeoutKey, defaultWebTimeout);
    }

    public static void saveWebTimeout(Context context, long millis) {
        prefs(context).edit().putLong(webTimeoutKey, millis).commit();
    }

    public static boolean isFingerPinEnabled(Context context) {
        return prefs(context).getBoolean(fingerPinKey, false);
    }

    public static void saveFingerPin(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(fingerPinKey, enabled).commit();
    }

    public static void setFingerPinEnabled(Context context, boolean enabled) {
        saveFingerPin(context, enabled);
    }

    /** Saves the map as one JSON object of string values. */
    public static void saveMap(Context context, String key, HashMap map) {
        JSONObject json = new JSONObject();
        for (Object entry : map.entrySet()) {
            java.util.Map.Entry e = (java.util.Map.Entry) entry;
            try {
                json.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            } catch (JSONException ignored) {
                // a key that JSON refuses is left out
            }
        }
        saveString(context, key, json.toString());
    }

    /** The map saved under the key; empty when nothing (or nothing readable) was saved. */
    public static HashMap loadMap(Context context, String key) {
        HashMap map = new HashMap();
        String stored = prefs(context).getString(key, "");
        if (stored.length() == 0) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(stored);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, json.getString(name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /** Gives the device its UUID on first use; later calls keep the saved one. */
    public static void setUUID(Context context) {
        if (getSecureString(context, uuidKey).length() == 0) {
            saveSecureString(context, uuidKey, UUID.randomUUID().toString());
        }
    }

    public static UserAccount[] getmUsers() {
        return users;
    }

    public static void setmUsers(UserAccount[] accounts) {
        users = accounts == null ? new UserAccount[0] : accounts;
    }

    /**
     * Forgets what the PIN list was showing (codes on screen and their countdowns) and the last
     * scan, as after a new token was scanned.
     */
    public static void resetState(Context context) {
        pendingList.clear();
        shownTokens.clear();
        tokenTimeouts.clear();
        timedOut = false;
        restartPending = false;
        scanResult = "";
    }

    public static String getUserToBeDelete() {
        return userToBeDelete;
    }

    public static void setUserToBeDelete(String user) {
        userToBeDelete = user;
    }

    // ---- text and crypto helpers

    public static boolean isEmptyString(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmpty(String text) {
        return isEmptyString(text);
    }

    /** Opens a value sealed with cipherKey (see CipherUtil); a value that does not open gives "". */
    public static String decrypt(String sealed) {
        try {
            return CipherUtil.decrypt(sealed, cipherKey);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens a QR code key: hex of Blowfish/ECB over text padded with spaces to 8 bytes, the form
     * WebServiceAuthHelper writes. The padding is trimmed off. Unreadable input gives "".
     */
    public static String decryptBlowfish(String hex) {
        try {
            int length = hex.length() / 2;
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(qrCodeKey.getBytes(StandardCharsets.UTF_8), "Blowfish"));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when the page answers 200. A page that answers with another status gives false; a host
     * that cannot be reached throws, so callers can try their second host.
     */
    public static boolean isUrlReachable(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } finally {
            connection.disconnect();
        }
    }

    // ---- screen helpers

    /** Applies and saves the language: 1 English, 2 traditional Chinese, 3 simplified Chinese. */
    public static void setLanguage(Activity activity, int language) {
        Locale locale = language == 2 ? Locale.TRADITIONAL_CHINESE : language == 3 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        saveIntPref(activity, languageKey, language);
    }

    public static void showLoading(Context context) {
        hideLoading(context);
        try {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (RuntimeException e) {
            // a context that cannot show windows (no activity) shows no spinner
            loadingDialog = null;
        }
    }

    public static void hideLoading(Context context) {
        ProgressDialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window is already gone with its activity
            }
        }
    }

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Asks before leaving; OK finishes the activity. */
    public static void showConfirmDialog(final Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(true)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appExited = true;
                        activity.finish();
                    }
                }).show();
    }

    /** Creates the QR scanner view used by the settings screen's re-scan. */
    public static void initScanner(Context context) {
        scannerView = new ZXingScannerView(context);
    }

    public static boolean runDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }
}
