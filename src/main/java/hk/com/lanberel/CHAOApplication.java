/*
 * Sets up the branded trading app for the whole process. The constructor fills inherited
 * ExtendedApplication settings (hosts, URL templates, timeouts and feature flags) and registers
 * the trade wrapper. onCreate then copies part of those settings into the AppConfig singleton,
 * decodes the landing images, sets the global context and applies the locale and the rise/fall
 * colour choice. Android runs the constructor before onCreate, so every value onCreate reads is
 * already set. startLoginActivity and onAppStart both open a main activity as the root of a fresh
 * task; onAppStart picks it by the AppSession login state.
 */
package hk.com.lanberel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.LanguageManager;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.CHAOAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.CHAOBeforeLoginMainActivity;

import api.AppConstants;
import api.AppSession;

import trade.callbacks.TradeWrapper;

import config.AppConfig;
import market.RenameDialogListener;

import app.AppContext;

import app.trade.MarketInfoBridge;

public class CHAOApplication extends ExtendedApplication {

    /**
     * Runs when the system creates the application, before any activity or onCreate. AppConstants
     * and the TradeWrapper instance are set here first, ahead of the plain field values.
     */
    public CHAOApplication()
    {
        AppConstants.initialize();
        AppConfig.getInstance().brandedApp=true;
        TradeWrapper.setWrapperInstance(MarketInfoBridge.instance);
        environment = 3;
        wasLaunched = true;
        bannerEnabled = true;
        showMoreInfo = false;
        resetPasswordAppear = true;
        showDisclaimer = false;
        showCondition = false;
        defaultLanguage = 2;
        // The markets of the CN trade screens, one tab each in this order: A shares (the SHA tab
        // also lists SZA) and Hong Kong.
        emptyArray = new String[] {"SHA", "HKEX"};

        autoCompleteWaitMs = 300;
        connectTimeoutMs = 2000;
        // Chart URL template with six placeholders, filled by String.format: two strings (code and
        // suffix) and then four integers.
        lastNotice = "http://hk1.dzhintl.com/chart/chart.php?stock=%s.%s&type=%d&width=%d&height=%d&real=%d";
        // Template with three string placeholders for symbol, delay and type.
        quoteDataUrlTemplate = "http://hk1.dzhintl.com/chart/hdata.php?symbol=%s&delay=%s&ftype=%s";

        appBrand = "EXAMPLECO";
        lastTradeCode = "hk.com.lanberel.trade.CHAOBeforeLoginMainActivity";
        lastSessionKey = "https://trade.example:1981/file?f=setting.xml";
        lastLoginToken = "https://trade.example/mts.web/Web2/st_doc/sgrade/help.html?lang=";

        // Session key, host and port are static fields on AppSession.Settings2, so every session
        // in the process shares them.
        AppSession.Settings2.secretKey = "REPLACE_WITH_KEY";
        AppSession.Settings2.host = "trade.example";
        AppSession.Settings2.port = 981;
        // These URLs, and loginCode below, end in an empty lang= parameter, left open so a
        // language code can be appended.
        orderTypeUrl = "https://vendor.example/docs/ordertype.php?lang=";
        conditionUrl = "https://vendor.example/docs/condition.php?platform=android&lang=";
        conditionUrlAlt = "https://vendor.example/docs/condition.php?platform=android&lang=";
        conditionUrlDefault = "https://vendor.example/docs/condition.php?platform=android&lang=";

        nextViewBaseUrl = "http://www.dzhnextview.com/next/";
        mtsBaseUrlShk = "http://marketinfo.example/mts.web/shk/";
        mobileBaseUrl="http://mobile.example/";
        loginCode="https://token.example/mts.web/Web2/front/st/SoftwareTokenRegistrationWebView.aspx?site=CHAO&lang=";
        siteCode= "CHAO";
    }

    /**
     * Clears the stored session before opening the pre-login screen. FLAG_ACTIVITY_NEW_TASK is
     * needed because an Application context starts the activity. CLEAR_TASK removes every existing
     * activity, so Back cannot return to a logged-in screen.
     */
    @Override
    public final void startLoginActivity(String message) {
        AppSession.Settings2.clearSession();
        Intent intent = new Intent(this,CHAOBeforeLoginMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A null message simply sends no prompt extra.
        if (message != null) {
            intent.putExtra(ExtendedActivity.MESSAGE_PROMPT_EXTRA, message);
        }

        startActivity(intent);

        // Only a hint to the VM to reclaim memory after the activity switch; collection is not
        // guaranteed.
        System.gc();
    }

    /**
     * Landing images decoded once in onCreate and kept in static fields for the life of the
     * process. Their numbers match the apps_landing2_N drawables.
     */
    public static Bitmap landingBitmap2;
    public static Bitmap landingBitmap3;
    public static Bitmap landingBitmap4;
    public static Bitmap landingBitmap5;
    public static Bitmap landingBitmap6;
    public static Bitmap landingBitmap7;
    public static Bitmap landingBitmap8;
    public static Bitmap landingBitmap9;
    public static Bitmap landingBitmap10;
    public static Bitmap landingBitmap11;
    /**
     * Both branches use the same flags, so whichever main activity opens becomes the only activity
     * in its task.
     */
    @Override
    public final void onAppStart() {
        if (AppSession.Settings2.isLoggedIn()) {
            Intent intent = new Intent(this, CHAOAfterLoginMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CHAOBeforeLoginMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * super.onCreate runs first, so the base class finishes its own setup before these values are
     * copied into AppConfig.
     */
    @Override
    public final void onCreate() {
        super.onCreate();

        AppConfig.getInstance().nextViewUrl=ExtendedApplication.nextViewBaseUrl;
        AppConfig.getInstance().mtsShkUrl=ExtendedApplication.mtsBaseUrlShk;
        AppConfig.getInstance().mobileUrl=mobileBaseUrl;

        // Both flags are set false in the constructor, so with these values the HK, China and
        // world index groups are all not real-time.
        AppConfig.getInstance().setHKIndexesRealTime(showDisclaimer);
        AppConfig.getInstance().setChinaIndexesRealTime(showCondition);
        AppConfig.getInstance().setWorldIndexesRealTime(false);

        retryAttempts = 3;

        BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing_1);
        BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing_2);
        BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing_3);
        BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing_4);
        BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing_5);
        BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing_6);

        // BitmapFactory.decodeResource returns null when a resource cannot be decoded, so any of
        // these fields may be null.
        landingBitmap2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_2);
        landingBitmap3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_3);
        landingBitmap4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_4);
        landingBitmap5 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_5);
        landingBitmap6 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_6);
        landingBitmap7 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_7);
        landingBitmap8 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_8);
        landingBitmap9 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_9);
        landingBitmap10 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_10);
        landingBitmap11 = BitmapFactory.decodeResource(this.getResources(), R.drawable.apps_landing2_11);

        // Registers this instance as the context that AppContext.getGlobalContext returns;
        // BaseSpiceManager uses it to load error strings.
        AppContext.setGlobalContext(this);

        LanguageManager.INSTANCE.applyLocale(ExtendedApplication.appContext);
        // Inverted rise/fall colours are on only when the stored colour setting equals 11; any
        // other value keeps the normal colours.
        RenameDialogListener.instance.setRiseFallColorInverted(SettingManager.instance.getUpDownColourSetting() == 11);
    }
}
