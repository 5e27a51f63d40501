// Local stand-in for the broker's servers: the trading server (XML over a framed socket), the price
// server (text over a framed socket) and the web APIs and pages (HTTP), all on the loopback
// interface with ports chosen at start. Tests and the README's start command run it in the same
// JVM as the app; the app is pointed at it by its own settings (appSettings()). It keeps
// real state (clients, cash, positions, orders that fill against a price table, trades, new issues,
// statements, news) and works out every reply from it. Plain Java and the JDK only; not part of
// the app.
package localserver;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;

/**
 * The entry point: LocalServer.start() seeds the data, opens the three servers and returns the
 * running server with its ports; stop() closes them. main() starts one and prints the ports.
 *
 * For tests: lastOtp(client) is the one-time password last "sent" to a client, setPrice(code,
 * price) moves a price (subscribers get the change, waiting orders fill), requireUpdate(...) makes
 * the app-update check answer "11000", broker() and market() give the state to read or set up.
 */
public final class LocalServer {

    public static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();
    public static final String SITE_ID = "CHAO";
    public static final String SITE_NAME = "CHAO Securities (local server)";
    /** The key of the app's Blowfish messages (the Application sets the same one). */
    public static final String APP_KEY = "REPLACE_WITH_KEY";

    private static volatile LocalServer current;
    /**
     * Real time (Instant, which Robolectric leaves alone: it redirects System.currentTimeMillis of
     * the classes it loads to its own clock, while the app's dates come from java.util.Date).
     */
    private static final LongSupplier REAL_TIME = () -> java.time.Instant.now().toEpochMilli();
    private static volatile LongSupplier clock = REAL_TIME;

    public final Market market = new Market();
    public final Broker broker = new Broker(market);
    final Statements statements = new Statements(broker);
    final List<News> news = new ArrayList<>();
    final List<Client.BankAccount> brokerBankAccounts = new ArrayList<>();
    /** Blowfish key of the trading socket; "" serves plain XML only. */
    final String blowfishKey;
    final String adminPassword = "";
    /**
     * Keys of the authenticator (u9.LanberelSession): it opens a downloaded token with
     * tokenCipherKey and tokenKeySuffix and reads QR codes with tokenBlowfishKey.
     */
    volatile String tokenCipherKey = "LanberelTokenKey";
    volatile String tokenKeySuffix = "";
    volatile String tokenBlowfishKey = "LanberelTokenKey";
    /** Blowfish key of the company-detail web service's auth codes (user setting LanberelSHKWSEncryptionKey). */
    final String shkWsKey = Crypto.code(16);
    volatile boolean verbose = Boolean.getBoolean("localserver.verbose");

    /**
     * The app update check: versions below minAppVersion get code "11000" with appStoreUrl (null or
     * "": every version may go on).
     */
    public volatile String minAppVersion;
    public volatile String appStoreUrl;
    public volatile String updateMessage = "A new version of the app is available. Please update to continue.";
    /**
     * The authenticator's version check: below tokenAppMinVersion an upgrade is forced, below
     * tokenAppLatestVersion it is offered (null: neither).
     */
    public volatile String tokenAppMinVersion;
    public volatile String tokenAppLatestVersion;
    /** The system features of setting.xml (system_feature_response). */
    public final Map<String, String> systemFeatures = new LinkedHashMap<>();
    /** The one-time password of the last token QR code issued (the client gets it by SMS). */
    public volatile String lastTokenQrOtp;
    /**
     * The site takes passwords only end-to-end encrypted: a client_auth with a plain password is
     * answered by starting an end-to-end session (init_session_response, with the public key and
     * the random number the PIN is encrypted with), and the app sends client_auth again with
     * session_id and encrypted_pin.
     */
    public volatile boolean e2eLogin;

    final AuthDesk authDesk = new AuthDesk(this);
    final SetupDesk setupDesk = new SetupDesk(this);
    final AccountDesk accountDesk = new AccountDesk(this);
    final TradeDesk tradeDesk = new TradeDesk(this);
    TradingServer tradingServer;
    PriceServer priceServer;
    WebServer webServer;

    private LocalServer(String blowfishKey) {
        this.blowfishKey = blowfishKey == null ? "" : blowfishKey;
        systemFeatures.put("DisableResetPasswordLinkSMS", "Y");
        systemFeatures.put("EnableManualInputDomain", "Y");
        systemFeatures.put("IDCodeInputPattern", "L4");
        systemFeatures.put("PwdResetInputIDCode", "Y");
    }

    // ================================================================ start and stop

    /**
     * Starts a server whose trading socket reads both plain XML and Blowfish with the app's key
     * (APP_KEY, or the system property localserver.key). The last one started is current().
     */
    public static LocalServer start() {
        return start(System.getProperty("localserver.key", APP_KEY));
    }

    public static synchronized LocalServer start(String blowfishKey) {
        LocalServer server = new LocalServer(blowfishKey);
        Seed.into(server);
        try {
            server.tradingServer = new TradingServer(server);
            server.priceServer = new PriceServer(server);
            server.webServer = new WebServer(server);
        } catch (IOException e) {
            server.stop();
            throw new IllegalStateException("local server could not start", e);
        }
        current = server;
        server.log("started: trading " + server.tradingPort() + ", price " + server.pricePort() + ", web " + server.webBase());
        return server;
    }

    public synchronized void stop() {
        if (webServer != null) {
            webServer.stop();
        }
        if (priceServer != null) {
            priceServer.stop();
        }
        if (tradingServer != null) {
            tradingServer.stop();
        }
        if (current == this) {
            current = null;
        }
    }

    /** The server started last and not stopped; null when none runs. */
    public static LocalServer current() {
        return current;
    }

    private static LocalServer running() {
        LocalServer server = current;
        if (server == null) {
            throw new IllegalStateException("no local server is running; call LocalServer.start() first");
        }
        return server;
    }

    public String host() {
        return HOST;
    }

    public int tradingPort() {
        return tradingServer.port();
    }

    public int pricePort() {
        return priceServer.port();
    }

    public int webPort() {
        return webServer.port();
    }

    /** "http://127.0.0.1:port", the base of every web API and page. */
    public String webBase() {
        return "http://" + HOST + ":" + webPort();
    }

    public String webUrl(String path) {
        return webBase() + path;
    }

    public Broker broker() {
        return broker;
    }

    public Market market() {
        return market;
    }

    // ================================================================ for tests

    /** The one-time password last sent (SMS or e-mail) to a client of the running server. */
    public static String lastOtp(String clientId) {
        return running().broker.lastOtp(clientId);
    }

    /**
     * Moves a product's price on the running server: "EXCH:CODE" or a Hong Kong code. Price-server
     * subscribers get the change, waiting orders that now can fill do. False for an unknown
     * product.
     */
    public static boolean setPrice(String code, double price) {
        return running().market.setPrice(code.contains(":") ? code.substring(0, code.indexOf(':')) : "HKEX",
                code.contains(":") ? code.substring(code.indexOf(':') + 1) : code, price);
    }

    /**
     * The app-update check answers code "11000" (update required) with the target URL to every
     * app version below minVersion (minAppVersion / appStoreUrl of the running server).
     */
    public static void requireUpdate(String minVersion, String targetUrl) {
        LocalServer server = running();
        server.minAppVersion = minVersion;
        server.appStoreUrl = targetUrl;
    }

    /** The new password a password reset sent to a client. */
    public static String lastResetPassword(String clientId) {
        Client c = running().broker.client(clientId);
        synchronized (running().broker) {
            return c == null ? null : running().broker.sentPasswords.get(c.code);
        }
    }

    /** The current code of a client's software token (what the authenticator shows now). */
    public static String tokenCode(String clientId) {
        Client c = running().broker.client(clientId);
        if (c == null || c.tokenSecret == null) {
            return null;
        }
        return Crypto.totp(c.tokenSecret.getBytes(StandardCharsets.UTF_8), now());
    }

    /**
     * The trading server drops the connections logged in as the client (as when it ends a session
     * on its side); false when there was none.
     */
    public static boolean dropConnections(String clientId) {
        boolean dropped = false;
        for (TradingSession s : running().tradingServer.sessions()) {
            Client c = s.authClient;
            if (c != null && c.code.equalsIgnoreCase(clientId)) {
                s.close();
                dropped = true;
            }
        }
        return dropped;
    }

    /**
     * The push switches the push server keeps for a device (as the app's device id names it):
     * "enabled" (the device, Y/N) and one entry per mapping (account prefix + TRADE, PALERT,
     * INBOX). The live map: a test may read it or set a device's switches before the app asks.
     */
    public static Map<String, String> pushBinding(String deviceId) {
        LocalServer server = running();
        synchronized (server.broker) {
            return server.broker.pushBindings.computeIfAbsent(deviceId, d -> new LinkedHashMap<>());
        }
    }

    /** The receipt last uploaded with a deposit; null when none was. */
    public static Broker.Upload lastUpload() {
        return running().broker.lastUpload();
    }

    /** The back office settles a deposit or withdrawal ("Y" done, or rejected). */
    public static boolean settleCash(long id, boolean approve) {
        return running().broker.settleCash(id, approve);
    }

    /** Time of the server, in milliseconds; tests may set their own clock. */
    public static long now() {
        return clock.getAsLong();
    }

    public static void setClock(LongSupplier supplier) {
        clock = supplier == null ? REAL_TIME : supplier;
    }

    /**
     * The time the app's own code reads from System.currentTimeMillis(): under Robolectric this
     * class is loaded like the app's and the call is redirected to the same test clock, so it is
     * the clock of the app's software-token codes. Outside Robolectric it is the real time.
     */
    static long appClock() {
        return System.currentTimeMillis();
    }

    /**
     * What a test or the start command sets in the app before its first request so that it talks
     * to this server: name of the static field (or "pref:" and the name of a preference key) to its
     * value.
     */
    public Map<String, String> appSettings() {
        Map<String, String> s = new LinkedHashMap<>();
        s.put("pref:SettingManager.manualDomainKey", HOST);
        s.put("pref:SettingManager.manualPortKey", Integer.toString(tradingPort()));
        s.put("api.AppSession.INSTANCE.host", HOST);
        s.put("api.AppSession.INSTANCE.port", Integer.toString(tradingPort()));
        s.put("api.AppSession.INSTANCE.secretKey", blowfishKey);
        s.put("hk.com.lanberel.ExtendedApplication.lastSessionKey", webUrl("/file?f=setting.xml"));
        s.put("hk.com.lanberel.ExtendedApplication.appUpdateUrlWs", webUrl("/mts.web/AppUpdate.aspx?platform=android"));
        s.put("hk.com.lanberel.ExtendedApplication.appUpdateUrlMobile", webUrl("/mts.web/AppUpdate.aspx?platform=android"));
        s.put("hk.com.lanberel.ExtendedApplication.disclaimerUrl", webUrl("/mts.web/Web2/st_doc/disclaimer.html"));
        s.put("hk.com.lanberel.ExtendedApplication.disclaimerUrlDzhi", webUrl("/mts.web/Web2/st_doc/dzhi_disclaimer.html?lang="));
        s.put("hk.com.lanberel.ExtendedApplication.hkidrAgreementUrl", webUrl("/mts.web/hkidr/agreement.html"));
        s.put("hk.com.lanberel.ExtendedApplication.pushBaseUrl", webUrl("/push/"));
        s.put("hk.com.lanberel.ExtendedApplication.greyMarketUrl", webUrl("/mts.web/greymarket/"));
        s.put("hk.com.lanberel.ExtendedApplication.rdUrlEn", webUrl("/research/en/"));
        s.put("hk.com.lanberel.ExtendedApplication.rdUrlTc", webUrl("/research/tc/"));
        s.put("hk.com.lanberel.ExtendedApplication.rdUrlSc", webUrl("/research/sc/"));
        s.put("hk.com.lanberel.ExtendedApplication.lastLoginToken", webUrl("/mts.web/Web2/st_doc/sgrade/help.html?lang="));
        s.put("hk.com.lanberel.ExtendedApplication.lastNotice", webUrl("/chart/chart.php?stock=%s.%s&type=%d&width=%d&height=%d&real=%d"));
        s.put("hk.com.lanberel.ExtendedApplication.quoteDataUrlTemplate", webUrl("/chart/hdata.php?symbol=%s&delay=%s&ftype=%s"));
        s.put("hk.com.lanberel.ExtendedApplication.orderTypeUrl", webUrl("/docs/ordertype.php?lang="));
        s.put("hk.com.lanberel.ExtendedApplication.conditionUrl", webUrl("/docs/condition.php?platform=android&lang="));
        s.put("hk.com.lanberel.ExtendedApplication.conditionUrlAlt", webUrl("/docs/condition.php?platform=android&lang="));
        s.put("hk.com.lanberel.ExtendedApplication.conditionUrlDefault", webUrl("/docs/condition.php?platform=android&lang="));
        s.put("hk.com.lanberel.ExtendedApplication.mobileBaseUrl", webUrl("/marketinfo/"));
        s.put("hk.com.lanberel.ExtendedApplication.mtsBaseUrlShk", webUrl("/mts.web/shk/"));
        s.put("hk.com.lanberel.ExtendedApplication.nextViewBaseUrl", webUrl("/next/"));
        s.put("hk.com.lanberel.ExtendedApplication.loginCode", webUrl("/mts.web/Web2/front/st/SoftwareTokenRegistrationWebView.aspx?site=" + SITE_ID + "&lang="));
        s.put("config.AppConfig.getInstance().mobileUrl", webUrl("/marketinfo/"));
        s.put("config.AppConfig.getInstance().mtsShkUrl", webUrl("/mts.web/shk/"));
        s.put("config.AppConfig.getInstance().nextViewUrl", webUrl("/next/"));
        s.put("u9.LanberelSession.portalBase", webBase());
        s.put("u9.LanberelSession.portalBackup", webBase());
        s.put("u9.LanberelSession.vendorBase", webBase());
        s.put("u9.LanberelSession.registrationBaseUrl", webUrl("/mts.web/Web2/front/st/"));
        s.put("openaccount.CameraLauncher.PORTAL", webUrl("/AUTO/"));
        s.put("hk.com.lanberel.ExtendedApplication.vendorRedirectUrl", webUrl("/r/rd"));
        s.put("hk.com.lanberel.ExtendedApplication.termsOfUseUrl", webUrl("/docs/client/terms_of_use.pdf"));
        s.put("config.AppConfig.serverAddress", HOST + ":" + webPort());
        s.put("config.AppConfig.serverHost", HOST + ":" + webPort());
        s.put("config.AppConfig.host", HOST + ":" + webPort());
        return s;
    }

    /**
     * Points an app whose classes the loader holds at this server: writes the manual server
     * preferences through the Application's context and sets every static URL setting of
     * appSettings() by reflection (the app's classes are not compiled against). Call it after the
     * Application was created and before the first request. Returns what could not be set.
     */
    public List<String> pointAppAt(ClassLoader loader) {
        List<String> missed = new ArrayList<>();
        for (Map.Entry<String, String> e : appSettings().entrySet()) {
            String name = e.getKey();
            try {
                if (name.startsWith("pref:")) {
                    continue;
                }
                Object target = null;
                String className;
                String field;
                if (name.contains(".getInstance().")) {
                    className = name.substring(0, name.indexOf(".getInstance()."));
                    field = name.substring(name.indexOf(".getInstance().") + ".getInstance().".length());
                    target = Class.forName(className, true, loader).getMethod("getInstance").invoke(null);
                } else if (name.startsWith("api.AppSession.INSTANCE.")) {
                    className = "api.AppSession";
                    field = name.substring("api.AppSession.INSTANCE.".length());
                    target = Class.forName(className, true, loader).getField("INSTANCE").get(null);
                } else {
                    className = name.substring(0, name.lastIndexOf('.'));
                    field = name.substring(name.lastIndexOf('.') + 1);
                }
                java.lang.reflect.Field f = Class.forName(className, true, loader).getField(field);
                f.set(target, f.getType() == int.class ? (Object) Integer.parseInt(e.getValue()) : e.getValue());
            } catch (ReflectiveOperationException | RuntimeException ex) {
                missed.add(name + " (" + ex + ")");
            }
        }
        try {
            Object context = Class.forName("hk.com.lanberel.ExtendedApplication", true, loader).getField("appContext").get(null);
            String pkg = (String) context.getClass().getMethod("getPackageName").invoke(context);
            Object prefs = context.getClass().getMethod("getSharedPreferences", String.class, int.class).invoke(context, pkg, 0);
            Object editor = prefs.getClass().getMethod("edit").invoke(prefs);
            Class<?> editorType = Class.forName("android.content.SharedPreferences$Editor", true, loader);
            editorType.getMethod("putString", String.class, String.class).invoke(editor, "manual_domain", HOST);
            editorType.getMethod("putInt", String.class, int.class).invoke(editor, "manual_port", tradingPort());
            editorType.getMethod("commit").invoke(editor);
        } catch (ReflectiveOperationException | RuntimeException ex) {
            missed.add("manual server preferences (" + ex + ")");
        }
        return missed;
    }

    /**
     * A registration QR code of the client's software token, as the broker's page shows it, valid
     * until expiryMillis: webUrl("/st/Web/SoftwareTokenAction.aspx") + "?key=<hex>&isGtsLiteUser=N".
     * Its one-time password (sent to the client by SMS) is in lastTokenQrOtp.
     */
    public static String tokenQrCode(String clientId, long expiryMillis) {
        LocalServer server = running();
        Client c = server.broker.client(clientId);
        if (c == null) {
            throw new IllegalArgumentException("unknown client " + clientId);
        }
        return server.webServer.tokens.newQrCode(c, expiryMillis);
    }

    // ================================================================ settings

    /**
     * The user setting rows of a login (user_setting): the server's, then the login's own. The web
     * API, price server, quote meter and push hosts are this server.
     */
    Map<String, String> userSettings(Client c, Broker.PriceLogin login) {
        Map<String, String> s = new LinkedHashMap<>();
        s.put("TradingMode", "S");
        s.put("BaseCurrency", c == null ? "HKD" : c.baseCcy);
        s.put("CreditLimitCode", "TRADING");
        s.put("KeepAliveInterval", "30");
        s.put("OrderJournalFromDay", Integer.toString(-7 * 86400));
        s.put("PortfolioAutoRefreshTimeInterval", "0");
        s.put("PortfolioShowLoading", "Y");
        s.put("FundCheckingEnabled", "Y");
        s.put("SkipAgreedMobDisclaimer", "Y");
        s.put("MobDisclaimerVersion", "1");
        s.put("MobileDisclaimerURL", webUrl("/mts.web/Web2/st_doc/mob_disclaimer.html"));
        s.put("MobileDisclaimerURLExtra", "");
        s.put("MobileIPODisclaimerURL", webUrl("/mts.web/Web2/st_doc/ipo_disclaimer.html"));
        s.put("EnableHKIDR", "Y");
        s.put("ResendOTPTimeIntervalForSMS", "60");
        s.put("ResendOTPTimeIntervalForEMAIL", "60");
        // the help page takes the language key after it, as the app's own default does
        s.put("SoftwareTokenHelpPageLink", webUrl("/mts.web/Web2/st_doc/common/help.html?lang="));
        s.put("SoftwareTokenTokenStoreURLAndroid", webUrl("/mts.web/Web2/front/st/SoftwareTokenRegistrationWebView.aspx?site=" + SITE_ID));
        s.put("PushService", webUrl("/push/"));
        s.put("PushAccountPrefix", c == null ? "" : c.code + "_");
        s.put("ExchangeConditionOrderEnabled", "Y");
        s.put("ConditionalOrderExchanges", "HKEX");
        s.put("ConditionSLVisible", "Y");
        s.put("SeOrderValidity", "HKEX:|FAK|GTD,SHA:,SZA:");
        s.put("OrderExpiryDateOffset", "30");
        s.put("SecOrderInputShowTotalAmount", "Y");
        s.put("LotCalcuationEnabled", "Y");
        s.put("SpreadConfig", Market.spreadConfigJson());
        s.put("MobileGatewayPricefeedEnabled", "Y");
        s.put("QuoteCheckProductSuspend", "Y");
        s.put("ChartExchanges", "HKEX,SHA,SZA");
        s.put("MarketInfoExchanges", "HKEX,SHA,SZA");
        s.put("FundamentalsExchanges", "HKEX");
        s.put("WebAPIDataServerDomain", webBase());
        s.put("DZHIQuoteMeterBaseURL", webUrl("/quotemeter/"));
        s.put("FDURLFormatCfg", webUrl("/api/MarketData/Detail") + "?code=%s&ac=%s&lang=%s");
        s.put("LanberelSHKWSEncryptionKey", shkWsKey);
        s.put("AHMapping", "939:601939");
        s.put("FileUploadTrustAllEnabledAndroid", "N");
        if (c != null) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : c.entitlements.entrySet()) {
                String mode = e.getValue().substring(0, 1);
                text.append(text.length() == 0 ? "" : ",").append(e.getKey()).append(':')
                        .append("R".equals(mode) ? "Real-time" : "S".equals(mode) ? "Real-time snapshot" : "D".equals(mode) ? "Delayed" : "None");
            }
            s.put("PriceEntitlementText", text.toString());
            s.put("NVQuoteWebServiceAuthCode", quoteAuthCode(c));
        }
        if (login != null) {
            s.put("LanberelPQV2DefaultUsername", login.user);
            s.put("LanberelFDServiceV2Token", login.fdToken);
        }
        if (c != null) {
            synchronized (broker) {
                s.putAll(c.settings);
            }
        }
        return s;
    }

    String setting(Client c, String key) {
        return userSettings(c, null).get(key);
    }

    /** The quote meter's code of a client (NVQuoteWebServiceAuthCode). */
    static String quoteAuthCode(Client c) {
        return "AC" + Crypto.sha256Hex("quotemeter:" + c.code).substring(0, 16);
    }

    Client clientByQuoteAuthCode(String code) {
        for (Client c : broker.clients()) {
            if (quoteAuthCode(c).equals(code)) {
                return c;
            }
        }
        return null;
    }

    void log(String text) {
        if (verbose) {
            System.out.println("[localserver] " + text);
        }
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    // ================================================================ main

    /** Starts a server, prints its ports and settings and runs until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        LocalServer server = start();
        server.setVerbose(args.length > 0 && "-v".equals(args[0]));
        System.out.println("Local server (stand-in for the broker's servers) on " + HOST);
        System.out.println("  trading server port " + server.tradingPort());
        System.out.println("  price server port   " + server.pricePort());
        System.out.println("  web base            " + server.webBase());
        System.out.println("Settings for the app:");
        for (Map.Entry<String, String> e : server.appSettings().entrySet()) {
            System.out.println("  " + e.getKey() + " = " + e.getValue());
        }
        System.out.println("Logins: C001/pass1234 (plain), C002/pass1234 (SMS one-time password), "
                + "C003/pass1234 (second password 2468), C004/pass1234 (software token), C005/pass1234 (e-mail one-time password), "
                + "C008/pass1234 (HKEX quotes from the quote meter's quota), DEALER1/pass1234 (user login managing C001 and C005)");
        Thread.currentThread().join();
    }
}
