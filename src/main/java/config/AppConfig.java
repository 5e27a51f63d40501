package config;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import api.AppSession;

import hk.com.lanberel.manager.DzhiPriceManager;
import hk.com.lanberel.xml.model.exchange_master_response;
import hk.com.lanberel.xml.model.exchange_master_response_exchange;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Configuration of the market information screens (quotes, indexes, news): which features the
 * brand turns on, the market data hosts and tokens, the index codes, font sizes and the language.
 * One instance, made on first use; the Application fills the urls in onCreate, and the login
 * stores the market data session.
 */
public final class AppConfig {
    private static AppConfig instance;

    /** Host of the market data REST server ("host/rest_api_server?..."), one host under three names. */
    public static String serverAddress = "marketinfo.example";
    public static String serverHost = serverAddress;
    public static String host = serverAddress;
    /**
     * Read a news story from the broker's own web API (/api/News/NewsContent) instead of the market
     * information service: the updated news API lists the headlines there (SearchHeadline), so
     * their ids are that service's.
     */
    public static boolean useLocalData = true;
    /** Show the nominal price in the text colour instead of the rise/fall colour. */
    public static boolean useDefaultNominalColor;

    // Urls copied from the Application.
    public String nextViewUrl = "";
    public String mtsShkUrl = "";
    public String mobileUrl = "";

    // Brand features.
    public boolean brandedApp;
    public boolean fullVersion = true;
    public boolean isFullVersion = true;
    public boolean chineseEnabled = true;
    public boolean chineseNewsEnabled = true;
    public boolean marketNewsEnabled = true;
    public boolean fullMarketEnabled = true;
    public boolean hideIndustry;
    public boolean menuEnabled = true;
    public boolean simplifiedMenu;
    public boolean usPlateEnabled;
    public boolean twsMode;
    /** Ask the market data server directly instead of through the news service. */
    public boolean useDirectApi = true;

    /** Market data user id and its token, from the login. */
    public String uid = "";
    public String fd2Token = "";

    private Language language = Language.English;
    private boolean hkIndexesRealTime;
    private boolean chinaIndexesRealTime;
    private boolean worldIndexesRealTime;
    private boolean phillipLogic;
    private String phillipClientAccId = "";
    private String phillipSessionId = "";
    private String deviceId;
    private Activity activity;

    /** 1: real-time licence, 2: real-time snapshot, otherwise delayed. */
    private int licenseType = 1;
    /** Exchanges taking order input while no exchange master is there (none). */
    private int availExchange;
    /** Milliseconds between index bar refreshes; 1e7 or more means no automatic refresh. */
    private long indexbarQuoteRequestInterval = 30000L;
    private boolean autoCompleteSearch = true;
    private boolean updatedNewsAPI = true;
    private boolean resetPasswordAppear = true;
    private boolean hkexShowBrokerPlate = true;
    private float quoteTitleFontSize = 12f;
    private float quoteValueFontSize = 14f;
    private float quoteValueLargeFontSize = 18f;

    private final ArrayList<IndexType> indexesTable = new ArrayList<>(Arrays.asList(IndexType.HK, IndexType.China, IndexType.Global));
    private String[] hkIndexesCode = {"HSI", "HSCEI", "HSTECH"};
    private String[] chinaIndexesCode = {"000001.SH", "399001.SZ", "000300.SH"};
    private String[] worldIndexCode = {"DJI", "IXIC", "SPX", "N225"};

    private AppConfig() {
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** The activity the market screens run in; the device id is read through it. */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        load(activity);
    }

    /**
     * Takes the market data user of the logged-in session (the price manager's user name) and
     * reads the device id.
     */
    public void load(Context context) {
        String username = DzhiPriceManager.INSTANCE.getUsername();
        if (username != null) {
            this.uid = username;
        }
        if (context != null && this.deviceId == null) {
            this.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public String getDevice_id() {
        if (this.deviceId == null && this.activity != null) {
            load(this.activity);
        }
        return this.deviceId != null ? this.deviceId : "";
    }

    /**
     * The market data token: the one set here, else the session's user setting.
     */
    public String getFd2Token() {
        if (this.fd2Token.length() == 0) {
            try {
                String token = AppSession.instance.getUserSetting().LanberelFDServiceV2Token();
                if (token != null) {
                    return token;
                }
            } catch (Throwable e) {
                // not logged in yet
            }
        }
        return this.fd2Token;
    }

    public Language getLanguage() {
        return this.language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    /** The language as the news service takes it. */
    public String getLanguageCode() {
        switch (this.language) {
            case CHT:
                return "tc";
            case CHS:
                return "sc";
            default:
                return "en";
        }
    }

    public int getLicenseType() {
        return this.licenseType;
    }

    /**
     * How many exchanges take order input: those of the session's exchange master not marked
     * disallow_order_input (the quote screen's buy and sell say "no exchange available" at 0).
     */
    public int getAvailExchange() {
        exchange_master_response master = AppSession.INSTANCE.getExchangeMaster();
        if (master == null || master.exchange == null) {
            return this.availExchange;
        }
        int count = 0;
        for (exchange_master_response_exchange exchange : master.exchange) {
            if (!"Y".equals(exchange.disallow_order_input)) {
                count++;
            }
        }
        return count;
    }

    public long getIndexbarQuoteRequestInterval() {
        return this.indexbarQuoteRequestInterval;
    }

    public boolean getAutoCompleteSearch() {
        return this.autoCompleteSearch;
    }

    public boolean getUpdatedNewsAPI() {
        return this.updatedNewsAPI;
    }

    public boolean getReset_password_appear() {
        return this.resetPasswordAppear;
    }

    public boolean isHKEXShowBrokerPlate() {
        return this.hkexShowBrokerPlate;
    }

    public float getquoteTitlefontSize() {
        return this.quoteTitleFontSize;
    }

    public float getquoteValuefontSize() {
        return this.quoteValueFontSize;
    }

    public float getquoteValueLargefontSize() {
        return this.quoteValueLargeFontSize;
    }

    public ArrayList<IndexType> getIndexesTable() {
        return this.indexesTable;
    }

    public String[] getHKIndexesCode() {
        return this.hkIndexesCode;
    }

    public String[] getChinaIndexesCode() {
        return this.chinaIndexesCode;
    }

    public String[] getWorldIndexCode() {
        return this.worldIndexCode;
    }

    public boolean isHKIndexesRealTime() {
        return this.hkIndexesRealTime;
    }

    public void setHKIndexesRealTime(boolean realTime) {
        this.hkIndexesRealTime = realTime;
    }

    public boolean isChinaIndexesRealTime() {
        return this.chinaIndexesRealTime;
    }

    public void setChinaIndexesRealTime(boolean realTime) {
        this.chinaIndexesRealTime = realTime;
    }

    public boolean isWorldIndexesRealTime() {
        return this.worldIndexesRealTime;
    }

    public void setWorldIndexesRealTime(boolean realTime) {
        this.worldIndexesRealTime = realTime;
    }

    /** The Phillip variant of the market screens, on once a Phillip session is set. */
    public boolean isPhillip_logic() {
        return this.phillipLogic;
    }

    public void setPhillip_client_acc_id(String id) {
        this.phillipClientAccId = id;
        this.phillipLogic = id != null && id.length() > 0;
    }

    public void setPhillip_session_id(String sessionId) {
        this.phillipSessionId = sessionId;
    }
}
