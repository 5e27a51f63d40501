package androidx.emoji2.text;

import android.app.Activity;
import android.content.Intent;

import api.QuotePriceFeed;
import app.AppContext;
import app.dispatch.TaskRunnable;
import config.CenterTab;
import config.IndexType;
import config.ListType;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import trading.PortfolioRefresher;
import u9.LanberelSession;

/**
 * Follow-up steps that act on the app rather than on one owner, merged into one Runnable. The
 * kind (2 to 14) given to the constructor picks the step; most are posted a little after a page
 * switch so the page they talk to is shown by then.
 */
public final class o_2 implements Runnable {
    public final int a;

    public o_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 2:
                // Runs on its own thread: the price feed connects, and logs in on connect.
                QuotePriceFeed.INSTANCE.connect2();
                return;
            case 3:
            case 5:
            case 6:
                // The quote page comes forward; the product follows in the next posted step.
                AppContext.getGlobalContext().sendBroadcast(AppContext.createBroadcastIntent("CenterTabAction", "TabItemKey", CenterTab.Quote));
                return;
            case 4:
                // An IPO application was cancelled: the lists are read again.
                PortfolioRefresher.resetRefreshState();
                PortfolioRefresher.requestFullRefresh();
                return;
            case 7: {
                // The buy/sell page opens the order input under the quote, both sides allowed.
                Intent intent = new Intent("AYQuoteOrderAction");
                intent.putExtra("AYOrderActionEnabled", "12");
                AppContext.getGlobalContext().sendBroadcast(intent);
                return;
            }
            case 8: {
                // The chart of the market detail is drawn once its view has been measured.
                Activity top = ExtendedApplication.topActivity;
                if (top instanceof CNMarketDetailActivity) {
                    AppContext.postDelayed(new TaskRunnable(top, 27), 0L);
                }
                return;
            }
            case 10:
                // The market page shows its index list.
                AppContext.getGlobalContext().sendBroadcast(AppContext.createBroadcastIntent("MarketTabAction", "TabItemKey", ListType.Indexes));
                return;
            case 11:
                AppContext.getGlobalContext().sendBroadcast(AppContext.createBroadcastIntent("MarketIndexesTabAction", "TabItemKey", IndexType.HK));
                return;
            case 12: {
                // The authenticator restarts on its main page.
                LanberelSession.restartPending = false;
                Activity top = ExtendedApplication.topActivity;
                if (top != null) {
                    Intent intent = new Intent(top, LanberelFragmentMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    top.startActivity(intent);
                }
                return;
            }
            case 13:
                // Runs on its own thread: the token clock follows the token server's clock.
                syncClock(LanberelSession.serverUrl);
                return;
            case 14:
                // Runs on its own thread: when the token server gives no time, the registration
                // server's clock is taken.
                syncClock(LanberelSession.registrationBaseUrl);
                return;
            default:
                return;
        }
    }

    /**
     * Reads the Date header of the server and keeps the difference to the phone's clock, in whole
     * minutes, as the correction the one-time codes are computed with. Nothing changes when the
     * server cannot be reached or sends no date.
     */
    private static void syncClock(String url) {
        if (url == null || url.isEmpty() || LanberelSession.appContext == null) {
            return;
        }
        java.net.HttpURLConnection connection = null;
        try {
            connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            long serverTime = connection.getHeaderFieldDate("Date", 0L);
            if (serverTime > 0L) {
                int minutes = (int) Math.round((serverTime - System.currentTimeMillis()) / 60000.0);
                new app.auth.TotpClock(LanberelSession.appContext).setTimeCorrectionMinutes(minutes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
