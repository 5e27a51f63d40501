package testsupport;

import android.app.Activity;

import api.AlternatePriceClient;
import api.AppSession;
import api.QuotePriceFeed;
import api.SocketConnection;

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

        // the chart screen's interval, type and indicators (kept across its instances), the
        // native-chart switch, and the quote page made for the last test's activity (job 7)
        com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController.savedIntervalIndex = -10;
        com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController.savedChartType = -10;
        com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController.savedIndicatorIds = null;
        ExtendedApplication.isStartupTaskEnabled = false;
        app.obvanor.MainTabFragment.instance = null;

        // CN mode, which the login sets from the HKCN setting, and the product the CN screens
        // share (job 17)
        ExtendedApplication.debugMode = false;
        state.CashState.getInstance().reset();
        state.CashState.getInstance().storedProduct = "";
        state.CashState.getInstance().storedExchange = "";
        state.CashState.getInstance().storedName = "";
        hk.com.lanberel.ui.fragment.CnTradeDetailFragment.marketCode = null;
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
