package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.activity.CNTradeActivity;
import hk.com.lanberel.ui.activity.CNTradeDetailActivity;
import hk.com.lanberel.ui.activity.DisclaimerActivity;
import hk.com.lanberel.ui.activity.HKIDRAgreementActivity;
import hk.com.lanberel.ui.fragment.CnTradeDetailFragment;
import hk.com.lanberel.ui.fragment.WatchlistFragment;
import hk.com.lanberel.xml.model.CNWatchlistEntryModel;

import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;
import localserver.Market;
import localserver.Order;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tab.TabFragment;
import tab.TabItem;
import testsupport.AppHarness;
import testsupport.Screen;

/**
 * Job 17: CN mode (the HKCN setting "Y"). The login leads to the CN watchlists (CNTradeActivity);
 * a row opens the CN market detail (CNMarketDetailActivity: quote, K-line, F10, news), whose
 * "Buy / sell" opens the CN trade screen (CNTradeDetailActivity) on the product's market, where an
 * order is placed and then cancelled on its cancel page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1000dp")
public class CnTradeJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** The CN watchlists: a row of each market shows its last price from the price server and follows it. */
    @Test
    public void theCnWatchlistsShowAndFollowTheServersPrices() {
        loginInCnMode();
        CNTradeActivity watchlists = (CNTradeActivity) app.current();
        // the Shanghai page shows first; the Hong Kong page from its tab
        String[][] rows = {{"SHA", "600519", "1662.5", "+12.500", "1700", "+50.000"}, {"HKEX", "00700", "320.2", "+2.200", "330", "+12.000"}};
        for (String[] r : rows) {
            if (r[0].equals("HKEX")) {
                findText(((TabItem) watchlists.tabFragment.pageItems.get(0)).getFragment().getView(), "Hong Kong").performClick();
            }
            app.waitFor(() -> rowText(watchlists, r[0], r[1]).contains(r[2] + "\n" + r[3]));
            LocalServer.setPrice(r[0] + ":" + r[1].replaceFirst("^0+", ""), Double.parseDouble(r[4]));
            app.waitFor(() -> rowText(watchlists, r[0], r[1]).contains(r[4] + "\n" + r[5]));
        }
    }

    @Test
    public void aCnOrderIsPlacedAndCancelled() {
        loginInCnMode();
        openDetail("HKEX", "00700");
        app.waitFor(() -> app.screenText().contains("TENCENT HOLDINGS"));
        app.click("tradeButton");
        CNTradeDetailActivity trade = app.waitForActivity(CNTradeDetailActivity.class, AppHarness.TIMEOUT_MS);

        // the trade screen opens on the product's market, its order input on the product
        TabFragment market = (TabFragment) trade.tabItems.get(Arrays.asList(ExtendedApplication.emptyArray).indexOf("HKEX")).getFragment();
        app.waitFor(() -> page(market, 0) != null && Screen.text(page(market, 0)).contains("00700 TENCENT HOLDINGS"));
        CnTradeDetailFragment input = (CnTradeDetailFragment) ((TabItem) market.pageItems.get(0)).getFragment();
        ((TextView) Screen.find(page(market, 0), "inputEditText2")).setText("319");
        ((TextView) Screen.find(page(market, 0), "inputEditText3")).setText("200");
        input.inputFragment.confirmButton.performClick();
        app.waitFor(() -> app.dialogText().contains("319") && app.dialogText().contains("200"));
        app.dialog().findViewById(R.id.okButton).performClick();
        app.waitForText("Order accepted", AppHarness.TIMEOUT_MS);
        Order order = lastOrder();
        assertEquals("NEW", order.status);
        assertEquals(319.0, order.price, 1e-9);
        assertEquals(200, order.qty);
        app.dialog().dismiss();

        // the cancel page lists it; a tap on it asks, and the order is cancelled on the server
        findText(market.getView(), "Cancel").performClick();
        app.waitFor(() -> page(market, 1) != null && Screen.text(page(market, 1)).contains("Queued"));
        RecyclerView rows = (RecyclerView) Screen.find(page(market, 1), "infoListView");
        rows.getChildAt(0).performClick();
        app.waitFor(() -> app.dialogText().contains(Long.toString(order.orderNo)));
        app.dialog().findViewById(R.id.okButton).performClick();
        app.waitForText("Order cancelled", AppHarness.TIMEOUT_MS);
        assertEquals("CAN", order.status);
        app.waitFor(() -> Screen.text(page(market, 1)).contains("Cancelled"));
    }

    @Test
    public void theCnMarketDetailShowsTheQuoteAndItsTabs() {
        loginInCnMode();
        CNMarketDetailActivity detail = openDetail("HKEX", "00700");
        // the depth: each level's price stepped from the best bid / ask by the spread table
        app.waitFor(() -> app.screenText().contains("00700 TENCENT HOLDINGS") && app.screenText().contains("Bid 2\n319.800"));
        String shown = app.screenText();
        for (String expected : new String[] {"320.200", "+2.200(+0.69%)", "322.40", "317.60", "18.23M", "Real-time",
                "Bid 1\n320.000\n(9)\n3700", "Bid 2\n319.800", "Ask 1\n320.200\n(6)\n2400", "Ask 5\n321.000"}) {
            assertTrue(expected + " in\n" + shown, shown.contains(expected));
        }
        // the intraday chart draws the chart server's minutes of the product
        app.waitFor(() -> detail.chartFragment.fenshiView.pointCount > 0);
        assertEquals(318.0, detail.chartFragment.fenshiView.stock.getPrevClosePrice(), 0.0005);
        // the price follows the market; the detail web service's figures (authenticated with the
        // site's key) came first, so this update works out the market cap from them
        app.waitFor(() -> detail.quote.isc > 0);
        String pe = "P/E\n" + Market.fmt(Market.round(app.server.market().get("HKEX:700").pe())) + "\n";
        LocalServer.setPrice("HKEX:700", 330.0);
        app.waitFor(() -> app.screenText().contains("+12.000(+3.77%)"));
        // the drop-down shows the company figures (the P/E of the price they were fetched at) as
        // they stand when it opens
        app.click("showDownButton");
        app.waitFor(() -> Screen.text(detail.findViewById(R.id.dropDownLayout)).contains(pe));
        String figures = Screen.text(detail.findViewById(R.id.dropDownLayout));
        assertTrue(figures, figures.matches("(?s).*Market cap\n[0-9.]+[KMB]\n.*"));

        app.click("klineButton");
        app.waitFor(() -> detail.klineFragment.klineList.size() > 200);
        app.click("f10Button");
        app.waitFor(() -> Screen.text(detail.findViewById(R.id.companyFragment)).contains("Final dividend HKD 1.7"));
        app.click("informationButton");
        app.waitFor(() -> Screen.text(detail.findViewById(R.id.companyFragment)).contains("Tencent announces share buy-back"));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs C001 in with the CN mode setting on; the login ends on the CN watchlists. */
    private void loginInCnMode() {
        PreferenceManager.getDefaultSharedPreferences(app.application).edit().putString(SettingManager.hkCnModeKey, "Y").commit();
        app.submitLogin("C001", "pass1234");
        while (!(app.current() instanceof CNTradeActivity)) {
            app.waitFor(() -> app.current() instanceof CNTradeActivity || app.current() instanceof DisclaimerActivity
                    || app.current() instanceof HKIDRAgreementActivity);
            Activity a = app.current();
            if (a instanceof DisclaimerActivity) {
                app.click("agreeButton");
                app.waitFor(() -> app.current() != a);
            } else if (a instanceof HKIDRAgreementActivity) {
                app.giveHkidrConsent();
                app.waitFor(() -> app.current() != a);
            }
        }
        assertTrue(ExtendedApplication.debugMode);
    }

    /** Taps the product's row on its market's watchlist page; returns the market detail. */
    private CNMarketDetailActivity openDetail(String exchange, String code) {
        CNTradeActivity watchlists = (CNTradeActivity) app.current();
        app.waitFor(() -> row(watchlists, exchange, code) >= 0);
        WatchlistFragment page = watchlistPage(watchlists, exchange);
        ListView list = page.stockListView;
        int position = row(watchlists, exchange, code);
        list.performItemClick(list.getChildAt(position), position, position);
        return app.waitForActivity(CNMarketDetailActivity.class, AppHarness.TIMEOUT_MS);
    }

    /** The watchlist page of a market, in the first tab of the CN watchlists. */
    private static WatchlistFragment watchlistPage(CNTradeActivity watchlists, String market) {
        TabFragment first = (TabFragment) ((TabItem) watchlists.tabFragment.pageItems.get(0)).getFragment();
        for (Object item : first.pageItems) {
            WatchlistFragment page = (WatchlistFragment) ((TabItem) item).getFragment();
            if (market.equals(page.getArguments().getString("selectMarket"))) {
                return page;
            }
        }
        throw new AssertionError("no watchlist page of " + market);
    }

    /** The position of the product on its market's page once shown; -1 before. */
    private static int row(CNTradeActivity watchlists, String market, String code) {
        WatchlistFragment page = watchlistPage(watchlists, market);
        List<?> rows = page.cnEntries;
        for (int i = 0; rows != null && i < rows.size(); i++) {
            if (code.equals(((CNWatchlistEntryModel) rows.get(i)).product_code) && page.stockListView.getChildCount() > i) {
                return i;
            }
        }
        return -1;
    }

    /** What the product's row on its market's page shows; "" before it is shown. */
    private static String rowText(CNTradeActivity watchlists, String market, String code) {
        int position = row(watchlists, market, code);
        return position < 0 ? "" : Screen.text(watchlistPage(watchlists, market).stockListView.getChildAt(position));
    }

    /** The view of a page (0 order input, 1 cancel, 2 holdings, 3 queries) of a market tab. */
    private static View page(TabFragment market, int index) {
        return ((TabItem) market.pageItems.get(index)).getFragment().getView();
    }

    /** The first view showing exactly this text (a tab's title). */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Order lastOrder() {
        List<Order> all = app.server.broker().orderBook.ordersOf("C001", null, null, false);
        return all.get(all.size() - 1);
    }
}
