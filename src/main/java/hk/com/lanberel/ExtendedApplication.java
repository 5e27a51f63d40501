package hk.com.lanberel;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import app.trade.AppLifecycleCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.SettingManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base Application of the broker apps. A brand's Application (CHAOApplication) extends it and
 * sets the static settings below in its constructor, before any onCreate runs; the rest of the
 * app reads them from here. It also keeps the current activity, the registered fingerprint
 * clients, and whether the app was last sent to the background.
 */
public abstract class ExtendedApplication extends Application implements AppLifecycleCallback {

    // ---------------------------------------------------------------- the application itself
    // Set in the constructor. The code reads the one instance under several names.

    public static ExtendedApplication instance;
    public static ExtendedApplication appContext;
    public static ExtendedApplication context;
    public static ExtendedApplication application;
    public static ExtendedApplication appInstance;
    public static ExtendedApplication entity;
    public static ExtendedApplication mainScheduler;

    /** The activity in front, set by every ExtendedActivity in onCreate. */
    public static Activity topActivity;
    public static Activity currentActivity;

    /** The app's package, which prefixes its intent extra keys. */
    public static final String appPackageName = R.class.getPackage().getName();
    public static final String packageName = appPackageName;
    public static final String packageNamePrefix = appPackageName;

    // ---------------------------------------------------------------- brand settings
    // Assigned by the brand's constructor; the values here are the defaults when it does not.

    /** 1 and 2 are test environments, 3 is production. */
    public static int environment = 3;
    public static boolean wasLaunched;
    public static boolean bannerEnabled;
    public static boolean showMoreInfo;
    public static boolean resetPasswordAppear;
    public static boolean showDisclaimer;
    public static boolean showCondition;
    /** 1 English, 2 traditional Chinese, 3 simplified Chinese. */
    public static int defaultLanguage = 1;
    public static int autoCompleteWaitMs = 300;
    public static int connectTimeoutMs = 2000;
    /** Number of attempts, also the page the login screens return to. */
    public static int retryAttempts;

    public static String appBrand = "";
    /** The action the software token app returns to. */
    public static String lastTradeCode = "";
    /** The setting.xml url read before login. */
    public static String lastSessionKey = "";
    /** Help page of the two-factor authentication, the language key appended. */
    public static String lastLoginToken = "";
    /** Chart image url template: two %s, then four %d. */
    public static String lastNotice = "";
    /** Quote history url template: three %s. */
    public static String quoteDataUrlTemplate = "";
    public static String orderTypeUrl = "";
    public static String conditionUrl = "";
    public static String conditionUrlAlt = "";
    public static String conditionUrlDefault = "";
    public static String conditionOrderWebUrl = "";
    public static String nextViewBaseUrl = "";
    public static String mtsBaseUrlShk = "";
    public static String mobileBaseUrl = "";
    /** Software token registration page, the language key appended. */
    public static String loginCode = "";
    public static String siteCode = "";

    /** App update check urls (production and test); the query string is appended. */
    public static String appUpdateUrlWs = "https://trade.example/mts.web/AppUpdate.aspx?platform=android";
    public static String appUpdateUrlMobile = "https://trade.example/mts.web/AppUpdate.aspx?platform=android";
    public static String disclaimerUrl = "https://trade.example/mts.web/Web2/st_doc/disclaimer.html";
    /** Market data disclaimer, the language key appended. */
    public static String disclaimerUrlDzhi = "https://trade.example/mts.web/Web2/st_doc/dzhi_disclaimer.html?lang=";
    public static String pushBaseUrl = "https://trade.example/push/";
    /** The vendor's redirect service (the footer's disclaimer); the query is appended. */
    public static String vendorRedirectUrl = "https://ws.vendor.example:9443/r/rd";
    /** The terms of use the login page links to. */
    public static String termsOfUseUrl = "https://docs.example/client/terms_of_use.pdf";
    /** Research pages by language; the query is appended. */
    public static String rdUrlEn = "https://trade.example/research/en/";
    public static String rdUrlTc = "https://trade.example/research/tc/";
    public static String rdUrlSc = "https://trade.example/research/sc/";
    public static String greyMarketUrl = "https://trade.example/mts.web/greymarket/";
    public static String hkidrAgreementUrl = "https://trade.example/mts.web/hkidr/agreement.html";
    public static String urlbannerlink = "";
    public static String urlbannerlink_tc = "";
    public static String urlbannerlink_sc = "";
    public static ImageView.ScaleType urlbannerType = ImageView.ScaleType.FIT_XY;
    /** Key of the hand-over to the software token app; the user setting's key replaces it. */
    public static String softwareTokenAESKey = "REPLACE_WITH_KEY";
    public static String ppsEncryptKey = "REPLACE_WITH_KEY";
    /** Hosts whose certificate the trading socket accepts. */
    public static String[] trustedDomains = new String[0];
    /** Markets the CN trade screens show as tabs, in order (e.g. "HKEX", "SHA", "US", "OTHER"). */
    public static String[] emptyArray = new String[0];
    /** One product per market of emptyArray, at the same index. */
    public static ArrayList pendingTasks = new ArrayList();
    /** Markets where the board-lot check is skipped. */
    public static String[] marketCodes = new String[0];

    // ---------------------------------------------------------------- feature switches

    public static boolean IS_C_EDITION;
    public static boolean isCnVersion;
    public static boolean debugMode;
    public static boolean isDebugLogging;
    public static boolean isDebugMode;
    public static boolean enableChart = true;
    public static boolean enableNews = true;
    /** Hides the screen from the recents snapshot while paused. */
    public static boolean enableQuote;
    public static boolean featureEnabled;
    public static boolean isAnalyticsEnabled;
    /**
     * The quote screens' native charts (ChartFragment) and ask / bid fragments; off is what the
     * screens call legacy mode (a chart image and the trade list).
     */
    public static boolean isStartupTaskEnabled = true;
    public static boolean isTurnoverEnabled;
    /**
     * The price server's own forms: the screens step the depth's level prices from the best bid /
     * ask by the quote's spread table (the feed sends each level's volume and orders only) and
     * subscribe their lists for streaming.
     */
    public static boolean isUpdateForced = true;
    public static boolean rootCheckEnabled = true;
    public static boolean shaEntitlementFlag;
    public static boolean showMarketInfo = true;
    public static boolean useCertPinning = true;
    public static boolean showADs;
    public static boolean fundModule;
    /** Seconds an advert stays before the next page. */
    public static int defaultVersion = 5;
    public static int jpegQuality = 80;
    /** Largest receipt photo sent; larger ones are compressed again. */
    public static int maxImageBytes = 1024 * 1024;
    public static int oneDaySeconds = 24 * 60 * 60;

    // ---------------------------------------------------------------- state

    public static boolean isUpdateChecking;
    /** CN trade: which of the three tab bars (login, market, trade) the last tab belongs to. */
    public static int retryCount;
    public static int loginMode;
    public static int marketMode;
    public static int tradeMode;
    /** KYC hand-over to the camera: pending login, push token, device token, session expiry. */
    public static Boolean isLoginPending = Boolean.FALSE;
    public static String pushToken;
    public static String deviceToken;
    public static Boolean isSessionExpired = Boolean.FALSE;
    public static String lastLoginId;
    /** Fingerprint login: client code to its key, the user list and the registered clients. */
    public static HashMap<String, String> settingsMap = new HashMap<>();
    public static HashMap<String, String> urlCache = new HashMap<>();
    public static HashMap<String, String> paramMap = new HashMap<>();

    public boolean enableSync = true;
    public boolean enableLogging;
    public boolean isRetryAllowed = true;
    public boolean showPortfolioReloading = true;
    public boolean showReloadCountdown = true;
    public int lastErrorCode;
    public String lastErrorMessage;
    public String sessionId;
    public String defaultSearch = "";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** When an activity was last paused; 0 once one has resumed again. */
    private long pausedAt;
    /** How long the app may have no resumed activity before it counts as in the background. */
    private static final long BACKGROUND_DELAY_MS = 2000L;

    public ExtendedApplication() {
        instance = this;
        appContext = this;
        context = this;
        application = this;
        appInstance = this;
        entity = this;
        mainScheduler = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        loadFingerprintClients();
    }

    /**
     * Reads back the fingerprint client lists that the login screens saved.
     */
    private void loadFingerprintClients() {
        try {
            Gson gson = new Gson();
            HashMap<String, String> clients = SettingManager.instance.getFullClientList();
            if (clients != null) {
                settingsMap = clients;
            }
            String users = AppContextHolder.instance.getDefaultSharedPreferences().getString(SettingManager.fullUserListKey, null);
            if (users != null) {
                HashMap<String, String> map = gson.fromJson(users, new TypeToken<HashMap<String, String>>() {}.getType());
                if (map != null) {
                    urlCache = map;
                }
            }
            String registered = AppContextHolder.instance.getDefaultSharedPreferences().getString(SettingManager.fingerPrintClientListKey, null);
            if (registered != null) {
                HashMap<String, String> map = gson.fromJson(registered, new TypeToken<HashMap<String, String>>() {}.getType());
                if (map != null) {
                    paramMap = map;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes back to the login screen, showing message there when it is not null.
     */
    public abstract void startLoginActivity(String message);

    /**
     * Starts the first screen (again), e.g. after the language or theme changed.
     */
    public abstract void onAppStart();

    public final void setTopActivityContext(Activity activity) {
        topActivity = activity;
        currentActivity = activity;
        AppContextHolder.activity = activity;
        AppContextHolder.currentActivity = activity;
    }

    public final void postOnMainThread(Runnable runnable, long delayMillis) {
        this.mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Called when an activity pauses. If no activity resumes soon after, the app is in the
     * background.
     */
    @Override
    public final void recordSendToBackground() {
        this.pausedAt = SystemClock.elapsedRealtime();
    }

    public final boolean isLastSendToBackground() {
        return this.pausedAt != 0L && SystemClock.elapsedRealtime() - this.pausedAt >= BACKGROUND_DELAY_MS;
    }

    /**
     * Called when an activity resumes; true when the app comes back from the background.
     */
    @Override
    public final boolean onActivityResumed(Activity activity) {
        boolean fromBackground = isLastSendToBackground();
        this.pausedAt = 0L;
        setTopActivityContext(activity);
        return fromBackground;
    }

    /**
     * True for the white-label build of the given brand code ("hk.com.lanberel.<code>.trade").
     */
    public final boolean isTradeAppFor(String brandCode) {
        return getPackageName().contains("." + brandCode + ".");
    }

    /**
     * The activity of a fragment, or the one in front when the fragment is not attached.
     */
    public static Activity resolveActivity(Fragment fragment) {
        Activity activity = fragment.getActivity();
        return activity != null ? activity : topActivity;
    }

    public static String getDisclaimerUrl() {
        return disclaimerUrl;
    }

    public static boolean getShowADs() {
        return showADs;
    }

    public static boolean isFundModule() {
        return fundModule;
    }

    public static String getSoftwareTokenAESKey() {
        return softwareTokenAESKey;
    }

    public boolean getBANNERENABLE() {
        return bannerEnabled;
    }

    public int getDEFAULT_LANGUAGE() {
        return defaultLanguage;
    }

    public String getUrlbannerlink() {
        return urlbannerlink;
    }

    public String getUrlbannerlink_tc() {
        return urlbannerlink_tc;
    }

    public String getUrlbannerlink_sc() {
        return urlbannerlink_sc;
    }

    public ImageView.ScaleType getUrlbannerType() {
        return urlbannerType;
    }

    public String getGreyMarketUrl() {
        return greyMarketUrl;
    }

    public String getHkidrAgreementUrl() {
        return hkidrAgreementUrl;
    }
}
