package jobs;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import app.obvanor.MainTabFragment;
import app.obvanor.ObvaNorFragment2;
import app.obvanor.StockQuoteFragment;

import hk.com.lanberel.ui.activity.CHAOAfterLoginMainActivity;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppHarness;
import testsupport.Screen;

/**
 * Job 6: the quote page (drawer page 3 after login, MainTabFragment) with its tabs: the quote of
 * a code typed or picked, the market lists and indices, dividends, industries and the company
 * fundamentals, all from the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1000dp")
public class QuoteJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** The price server's subscription: prices, depth, and a suspended product (product_info_enq). */
    @Test
    public void aTypedCodeShowsItsQuoteWithDepth() {
        StockQuoteFragment quote = openQuote("C001");

        app.enterQuoteCode(quote, "700");
        // depth rows: volume(orders) of each level, the best level's volume on top
        app.waitFor(() -> Screen.shown(quote).contains("TENCENT HOLDINGS") && Screen.shown(quote).contains("3700(9)"));
        String shown = Screen.shown(quote);
        for (String expected : new String[] {"320.200", "+2.200", "(+0.69%)", "317.600/322.400", "318.000/319.000",
                "18234500", "Bid 320.000", "Ask 320.200", "1800(4)", "2400(6)", "1200(3)"}) {
            assertTrue(expected + " in\n" + shown, shown.contains(expected));
        }
        // a code the server does not know leaves the quote as it was, in real time
        app.enterQuoteCode(quote, "12345");
        app.runFor(1500);
        assertTrue(Screen.shown(quote), Screen.shown(quote).contains("TENCENT HOLDINGS") && Screen.shown(quote).contains("Real-time"));

        app.enterQuoteCode(quote, "3999");
        app.waitFor(() -> Screen.shown(quote).contains("LANTERN HARBOUR HLDGS") && Screen.shown(quote).contains("Suspended"));
    }

    /**
     * The trading server's mg_quote_enq (the quotes of the dealer's login): an unknown code is
     * refused; a code picked from the search dialog shows, and its "Add to watchlist" adds it.
     */
    @Test
    public void anUnknownCodeIsRefusedAndAPickedCodeShows() {
        StockQuoteFragment quote = openQuote("DEALER1");
        app.enterQuoteCode(quote, "700");
        app.waitFor(() -> Screen.shown(quote).contains("TENCENT HOLDINGS"));

        app.enterQuoteCode(quote, "12345");
        app.waitFor(() -> app.dialog() != null && app.dialogText().contains("12345"));
        app.dialog().dismiss();

        // a touch on the code field opens the search dialog; a code typed there, the product picked
        long now = SystemClock.uptimeMillis();
        quote.searchEditText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        app.waitFor(() -> app.dialog() != null && Screen.find(app.dialog().getWindow().getDecorView(), "serachBox") != null);
        View search = app.dialog().getWindow().getDecorView();
        ((TextView) Screen.find(search, "serachBox")).setText("3999");
        ListView results = (ListView) Screen.find(search, "listView");
        app.waitFor(() -> results.getCount() > 0);
        results.performItemClick(results.getChildAt(0), 0, results.getItemIdAtPosition(0));
        app.waitFor(() -> Screen.shown(quote).contains("LANTERN HARBOUR HLDGS") && Screen.shown(quote).contains("1.230"));

        // the quote's "Add to watchlist" puts it in the watchlist
        quote.getView().findViewById(hk.com.lanberel.chao.trade.R.id.add_imageview).performClick();
        app.waitFor(() -> app.dialog() != null && app.dialogText().contains("3999"));
        assertTrue(app.dialogText(), app.dialogText().contains("3999 was added to the watchlist"));
        // the watchlist as the web API keeps it (read back 300 ms after the save), the code padded
        app.waitFor(() -> hk.com.lanberel.manager.WatchlistManager.INSTANCE.getModelFromWeb().productExist("03999", "HKEX"));
    }

    /** The market tabs: indices and a market list, dividends, an industry's stocks, a company's fundamentals. */
    @Test
    public void theMarketTabsFillFromTheServer() {
        openQuote("C001");
        MainTabFragment tabs = MainTabFragment.getInstance();

        Fragment market = app.selectTab(tabs, "Market");
        app.waitFor(() -> Screen.shown(market).contains("HSI") && Screen.shown(market).contains("18521.36"));
        TabBarFragment lists = (TabBarFragment) market;
        Fragment top50 = app.selectTab(lists, "Top 50 stocks");
        app.waitFor(() -> Screen.shown(top50).contains("TENCENT") || Screen.shown(top50).contains("騰訊"));

        Fragment dividends = app.selectTab(tabs, "Dividends");
        app.waitFor(() -> Screen.shown(dividends).contains("Final dividend"));

        Fragment industry = app.selectTab(tabs, "Industry");
        app.waitFor(() -> Screen.shown(industry).contains("HSBC") || Screen.shown(industry).contains("滙豐"));

        ObvaNorFragment2 company = (ObvaNorFragment2) app.selectTab(tabs, "Company");
        company.searchEditText.setText("700");
        company.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor(() -> Screen.shown(company).contains("TENCENT HOLDINGS") && Screen.shown(company).contains("9,300,000,000")
                && Screen.shown(company).contains("Internet services"));
        Fragment balance = app.selectTab(company, "Balance sheet");
        app.waitFor(() -> Screen.shown(balance).contains("Total assets") && Screen.shown(balance).contains("1593648.00"));
    }

    // ---------------------------------------------------------------- helpers

    private StockQuoteFragment openQuote(String login) {
        CHAOAfterLoginMainActivity main = app.login(login, "pass1234");
        // the price server's login has answered (while it runs the app subscribes no HKEX product),
        // and the user's watchlist is in place, to which "Add to watchlist" adds
        app.waitFor(() -> hk.com.lanberel.manager.DzhiPriceManager.INSTANCE.token != null
                && hk.com.lanberel.manager.WatchlistManager.INSTANCE.jsonCache != null);
        return app.openQuotePage(main);
    }
}
