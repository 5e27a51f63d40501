package testsupport;

import android.app.Activity;

import api.AlternatePriceClient;
import api.AppSession;
import api.QuotePriceFeed;
import api.SocketConnection;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import hk.com.lanberel.ExtendedApplication;

/**
 * Puts back what the app keeps in statics between tests: Robolectric makes a new Application for
 * each test, but the session singletons (the trading session and the price feeds, with their socket
 * threads) live as long as the test JVM's sandbox.
 */
public final class AppReset {

    private AppReset() {
    }

    public static void reset() {
        AppSession session = AppSession.INSTANCE;
        // logged out first, so the drop of the connection sends no ForceLogout
        session.resetLoginState();
        session.clientAuthState = 0;
        session.lastClientAuthUsername = null;
        session.lastClientAuthPassword = null;
        session.callback = null;
        session.secondCallback = null;
        session.thirdCallback = null;
        session.logoutCallback = null;
        session.uiContext = null;
        session.currentScreen = "";
        session.pendingRequests.clear();
        close(session);
        close(QuotePriceFeed.INSTANCE);
        close(AlternatePriceClient.INSTANCE);

        ExtendedApplication.topActivity = null;
        ExtendedApplication.currentActivity = null;

        // the fingerprint reader made for the last test's Application, and the quick-login
        // clients read from its preferences (job 3)
        hk.com.lanberel.ui.ExtendedActivity.fingerprintManager = null;
        ExtendedApplication.settingsMap = new java.util.HashMap<>();
        ExtendedApplication.urlCache = new java.util.HashMap<>();
        ExtendedApplication.paramMap = new java.util.HashMap<>();
        u9.LanberelSession.embeddedMode = false;
        u9.LanberelSession.backgroundMode = false;

        // the price login and the watchlist it read from the web (job 5)
        hk.com.lanberel.manager.DzhiPriceManager price = hk.com.lanberel.manager.DzhiPriceManager.INSTANCE;
        price.state = 0;
        price.token = null;
        price.timestamps = null;
        price.dzhiMethod = null;
        price.lanberelMethod = null;
        hk.com.lanberel.manager.WatchlistManager.INSTANCE.modelFromWeb = new hk.com.lanberel.xml.model.WatchlistModel();
        hk.com.lanberel.manager.WatchlistManager.INSTANCE.jsonCache = null;
        api.AppConstants.initialize();
        // the quote meter's figures and the screen told of them (job 6, quota)
        hk.com.lanberel.manager.UsageQuotaManager quota = hk.com.lanberel.manager.UsageQuotaManager.INSTANCE;
        quota.callback = null;
        quota.remaining = quota.total = quota.used = -9999;

        // the chart screen's interval, type and indicators (kept across its instances), the
        // quote page made for the last test's activity (job 7)
        com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController.savedIntervalIndex = -10;
        com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController.savedChartType = -10;
        com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController.savedIndicatorIds = null;
        app.obvanor.MainTabFragment.instance = null;

        // CN mode, which the login sets from the HKCN setting, and the product the CN screens
        // share (job 17)
        ExtendedApplication.debugMode = false;
        state.CashState.getInstance().reset();
        state.CashState.getInstance().storedProduct = "";
        state.CashState.getInstance().storedExchange = "";
        state.CashState.getInstance().storedName = "";
        hk.com.lanberel.ui.fragment.CnTradeDetailFragment.marketCode = null;

        // the suite (all job tests in one JVM): the authenticator keeps its state in statics (its
        // session, the PIN list's and its main screen's views, timers and adapter, the store and
        // code generator AccountApp made from the last test's Application) -- as a new process has
        // them; the PIN list singleton that registrations go through; FileProvider's roots (cached
        // by authority as the library does: the last test's data directory); the Application's
        // update check, tab modes and KYC login state
        restoreStatics(u9.LanberelSession.class, app.auth.PinListFragment.class, app.core.AccountApp.class,
                hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity.class);
        app.auth.PinListFragment pins = app.auth.PinListFragment.INSTANCE;
        pins.awaitingSaveConfirm = false;
        pins.pendingSaveParams = null;
        pins.nullUserList = null;
        pins.noAccountsView = null;
        pins.accountsPresentView = null;
        pins.users = new app.auth.UserAccount[0];
        pins.adapterItems.clear();
        pins.accountDb = null;
        pins.otpProvider = null;
        try {
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("CACHE");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ExtendedApplication.isUpdateChecking = false;
        ExtendedApplication.retryCount = 0;
        ExtendedApplication.loginMode = ExtendedApplication.marketMode = ExtendedApplication.tradeMode = 0;
        ExtendedApplication.isLoginPending = Boolean.FALSE;
        ExtendedApplication.isSessionExpired = Boolean.FALSE;
        ExtendedApplication.deviceToken = null;
        ExtendedApplication.pendingTasks.clear();
        // ... and what other screens keep for the process: the tab bar switch the order tabs turn
        // off, the drawer's selected row, the shared order form and quote, the second-factor
        // dialog's login, the refresh lock of the order form and IPO list, saved statement paths,
        // the end-to-end keys, dialogs and activities of the last test, the order type titles (in
        // the last test's language), the K-line indicator periods, the price user and device id
        hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem.enabled = true;
        app.adapter.LeftDrawerAdapter.selectedPosition = -1;
        app.adapter.KeyValueListAdapter.exchangeCode = null;
        hk.com.lanberel.ui.fragment.OrderInputFragment.sharedInstance = null;
        app.obvanor.RealtimeBrokerFragment.sharedHolder = null;
        hk.com.lanberel.ui.fragment.LoginDialogFragment.holder = null;
        hk.com.lanberel.ui.fragment.LoginDialogFragment.mode = 0;
        hk.com.lanberel.ui.fragment.LoginDialogFragment.secondPwPattern = null;
        hk.com.lanberel.ui.fragment.LoginFragment.cachedView = null;
        dialog.AuthMethodDialog.activity = null;
        dialog.AuthMethodDialog.authMethod = 0;
        trading.PortfolioRefresher.resetRefreshState();
        hk.com.lanberel.ui.fragment.DailyStatementFragment.hexSaveName = null;
        hk.com.lanberel.ui.fragment.MonthlyStatementFragment.savedFilePath = null;
        app.webview.E2eeKeyHolder.publicKey = null;
        app.webview.E2eeKeyHolder.randomNo = null;
        hk.com.lanberel.manager.AppContextHolder.activity = null;
        hk.com.lanberel.manager.AppContextHolder.currentActivity = null;
        app.instant.InstantAppUtils.appContext = null;
        app.instant.InstantAppUtils.cachedInstantAppFlag = null;
        app.alert.AlertViewDialog.instance = null;
        app.alert.LoadSpinnerDialog.instance = null;
        app.trade.OrderValidityType.defaults = null;
        app.trade.OrderValidityType.defaultTitles = null;
        app.trade.OrderHistoryType.defaults = null;
        app.trade.OrderHistoryType.defaultTitles = null;
        restoreStatics(a8.IndicatorParams.class);
        config.AppConfig market = config.AppConfig.getInstance();
        market.uid = "";
        market.fd2Token = "";
        // an end-to-end login switches the market screens to its lists for the process (job 2)
        market.setPhillip_client_acc_id("");
        market.setPhillip_session_id("");
        session.phillipLoginId = null;
        session.phillipSessionId = null;
        session.shouldWaitForCMEInfo = false;
        try {
            for (String name : new String[] {"deviceId", "activity"}) {
                Field f = config.AppConfig.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(market, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The static fields of classes restoreStatics looks after, as they were before any test used them. */
    private static final Map<Class<?>, Map<Field, Object>> FIRST_STATICS = new HashMap<>();

    /**
     * Puts every static field of the classes back as a new process has it: the value it held the
     * first time it came here (in before() of the first test, so before any test used it: only
     * for classes the Application's onCreate leaves alone). Lists, maps and arrays come back as
     * fresh copies (final ones emptied and refilled); final fields of other kinds stay.
     */
    @SuppressWarnings("unchecked")
    static void restoreStatics(Class<?>... types) {
        try {
            for (Class<?> type : types) {
                Map<Field, Object> first = FIRST_STATICS.get(type);
                if (first == null) {
                    first = new LinkedHashMap<>();
                    for (Field f : type.getDeclaredFields()) {
                        if (Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                            f.setAccessible(true);
                            first.put(f, copy(f.get(null)));
                        }
                    }
                    FIRST_STATICS.put(type, first);
                    continue;
                }
                for (Map.Entry<Field, Object> e : first.entrySet()) {
                    Field f = e.getKey();
                    Object value = copy(e.getValue());
                    Object now = f.get(null);
                    if (!Modifier.isFinal(f.getModifiers())) {
                        f.set(null, value);
                    } else if (now instanceof Collection) {
                        ((Collection<Object>) now).clear();
                        ((Collection<Object>) now).addAll((Collection<?>) value);
                    } else if (now instanceof Map) {
                        ((Map<Object, Object>) now).clear();
                        ((Map<Object, Object>) now).putAll((Map<?, ?>) value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh copy of a list, map or array (so the kept first value never changes); else the value. */
    private static Object copy(Object value) {
        if (value instanceof ArrayList) {
            return ((ArrayList<?>) value).clone();
        } else if (value instanceof HashMap) {
            return ((HashMap<?, ?>) value).clone();
        } else if (value instanceof HashSet) {
            return ((HashSet<?>) value).clone();
        } else if (value != null && value.getClass().isArray()) {
            int length = Array.getLength(value);
            Object array = Array.newInstance(value.getClass().getComponentType(), length);
            System.arraycopy(value, 0, array, 0, length);
            return array;
        }
        return value;
    }

    /** Closes a connection and waits for its socket thread to end, so it can't reach the next test. */
    private static void close(SocketConnection connection) {
        Thread worker = connection.workerThread;
        if (connection.socket != null || connection.connected) {
            connection.disconnect();
        }
        connection.messageQueue.clear();
        if (worker != null && worker != Thread.currentThread()) {
            try {
                worker.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        connection.workerThread = null;
        connection.socket = null;
    }

    /** True while an activity is on the way out (finishing or destroyed). */
    static boolean gone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
