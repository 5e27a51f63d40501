package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import api.AppSession;

import app.obvanor.ClientAccountItem;
import app.obvanor.MainTabFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.CHAOAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.activity.UOBOWebViewActivity;
import hk.com.lanberel.ui.fragment.AccountPortfolioFragment2;
import hk.com.lanberel.ui.fragment.CashioFragment;
import hk.com.lanberel.ui.fragment.HomeAfterLoginFragment;
import hk.com.lanberel.ui.fragment.MarketTabWatchListFragment;
import hk.com.lanberel.ui.fragment.SecIPOAppListFragment;
import hk.com.lanberel.ui.fragment.SecOrderHistoryFragment;
import hk.com.lanberel.ui.fragment.SecuritySettingFragment;
import hk.com.lanberel.ui.fragment.StatementFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppHarness;
import testsupport.Screen;

/**
 * Job 4: home and navigation after login -- the home tiles and the drawer pages with the back key,
 * switching the client account of a dealer, and the web pages (terms of use with its PDF, the
 * footer's disclaimer, the settings' disclaimer) loaded from the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp")
public class NavigationJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** Drawer positions (= page ids) 0..10: the page's fragment and a text only that page shows. */
    private static final Class<?>[] PAGES = {HomeAfterLoginFragment.class, MarketTabWatchListFragment.class,
            MainTabFragment.class, MainTabFragment.class, AccountPortfolioFragment2.class, SecOrderHistoryFragment.class,
            SecOrderHistoryFragment.class, SecIPOAppListFragment.class, CashioFragment.class, StatementFragment.class,
            SecuritySettingFragment.class};
    private static final String[] TEXTS = {"Statements", "HKEX 00700", "Quantity", "Stock code", "Total cash",
            "Order journal", "Pending orders", "9688", "Deposit method", "Daily statements", "Quote quota"};

    @Test
    public void homeTilesAndDrawerOpenEveryPageAndBackRetracesTheHistory() {
        CHAOAfterLoginMainActivity main = app.login("C001", "pass1234");

        // each home tile opens the drawer page after home; back comes home again
        for (int tile = 0; tile < 10; tile++) {
            app.clickItem("kimengHomeGridView", tile);
            waitForPage(main, tile + 1);
            pressBack(main);
            waitForPage(main, 0);
        }

        // the drawer, from the menu button, opens each page and closes
        for (int position = 1; position <= 10; position++) {
            app.click("leftDrawerOpenActionButton");
            assertTrue(app.view("leftDrawerList").isShown());
            app.clickItem("leftDrawerList", position);
            // buy/sell and quote are one page (MainTabFragment.getInstance()): the second stays on
            // the first's page number
            waitForPage(main, position == 3 ? 2 : position);
            assertTrue(app.screenText(), app.screenText().contains(TEXTS[position]));
            assertFalse("the drawer closes", app.view("leftDrawerList").isShown());
        }

        // back goes through the pages in the order showPage recorded them, then asks to quit
        while (!main.pageHistory.isEmpty()) {
            int previous = main.pageHistory.get(main.pageHistory.size() - 1);
            pressBack(main);
            waitForPage(main, previous);
        }
        assertEquals(0, main.currentPage);
        pressBack(main);
        app.waitFor(() -> app.shownDialog() != null);
        assertTrue(app.dialogText(), app.dialogText().contains("Quit the app?"));
    }

    @Test
    public void statementsAfterTheWatchlistShowTheBrokerFooterNotTheMarketDataOne() {
        CHAOAfterLoginMainActivity main = app.login("C001", "pass1234");
        TextView footer = (TextView) app.view("rightFooterBarTimeTextView");
        app.click("leftDrawerOpenActionButton");
        app.clickItem("leftDrawerList", 8);
        waitForPage(main, 8);
        String brokerFooter = footer.getText().toString();
        app.click("leftDrawerOpenActionButton");
        app.clickItem("leftDrawerList", 1);
        waitForPage(main, 1);
        // the watchlist's footer names its market data provider, not the broker
        assertFalse(footer.getText().toString(), brokerFooter.equals(footer.getText().toString()));

        app.click("leftDrawerOpenActionButton");
        app.clickItem("leftDrawerList", 9);
        waitForPage(main, 9);
        assertTrue(footer.isShown());
        assertEquals("the statements page's footer", brokerFooter, footer.getText().toString());
    }

    @Test
    public void aDealerSwitchesTheClientAccountAndThePagesReload() {
        CHAOAfterLoginMainActivity main = app.login("DEALER1", "pass1234");
        app.click("leftDrawerOpenActionButton");
        app.clickItem("leftDrawerList", 8);
        waitForPage(main, 8);
        Button account = (Button) app.view("clientAccSelectionButton");
        assertEquals("C001", account.getText().toString());
        Button bankAccount = (Button) app.view("clientBankAccSelectButton");
        app.waitFor(() -> bankAccount.getText().toString().equals("004:004-123-456789-001"));
        // the withdrawal tab: USD picked, then back to the deposit tab
        app.click("withdrawalButton");
        app.click("clientCCYSelectButton");
        ListView ccys = ((android.app.AlertDialog) app.dialog()).getListView();
        ccys.performItemClick(ccys.getChildAt(1), 1, 1);
        assertEquals("USD", ((Button) app.view("clientCCYSelectButton")).getText().toString());
        app.click("depositButton");

        // the search of the managed accounts: managed_client_acc_enq with the keyword typed
        app.click("clientAccSelectionButton");
        app.waitFor(() -> app.dialog() != null && app.dialogText().contains("No result"));
        ((EditText) app.dialog().findViewById(R.id.serachBox)).setText("C00");
        app.waitFor(() -> app.dialogText().contains("C005"));
        assertTrue(app.dialogText(), app.dialogText().contains("C001"));
        ((EditText) app.dialog().findViewById(R.id.serachBox)).setText("C005");
        app.waitFor(() -> !app.dialogText().contains("C001"));
        ListView results = (ListView) app.dialog().findViewById(R.id.listView);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("C005", ((ClientAccountItem) results.getAdapter().getItem(0)).accCode);

        // picking it switches the account (ForceReload): the deposit form offers C005's own bank
        // account, and the portfolio is C005's
        results.performItemClick(results.getChildAt(0), 0, 0);
        app.waitFor(() -> app.dialog() == null && bankAccount.getText().toString().equals("003:003-888-777666-5"));
        assertEquals("C005", AppSession.INSTANCE.getClientAccCode());
        assertEquals("C005", account.getText().toString());
        // the withdrawal tab opened after it offers C005's account and currency, and a withdrawal
        // sent as shown is booked
        app.click("withdrawalButton");
        assertEquals("003:003-888-777666-5", ((Button) app.view("clientBankAccSelectButton")).getText().toString());
        assertEquals("HKD", ((Button) app.view("clientCCYSelectButton")).getText().toString());
        app.type("amountEditText", "100");
        app.click("sendButton");
        app.waitForText("Done.", AppHarness.TIMEOUT_MS);
        app.dialog().dismiss();
        java.util.List<localserver.Client.CashMovement> moves = app.server.broker().client("C005").cashMovements;
        assertEquals("Withdraw", moves.get(moves.size() - 1).tranType);
        assertEquals(100.0, moves.get(moves.size() - 1).amount, 0);
        app.click("leftDrawerOpenActionButton");
        app.clickItem("leftDrawerList", 4);
        app.waitFor(() -> app.screenText().contains("Margin value")
                && !app.screenText().contains("TENCENT HOLDINGS") && app.screenText().contains("HKEX 388"));
        assertTrue(app.screenText(), app.screenText().contains("58,080"));

        // back to C001 from the portfolio page: both cash forms show C001's account and currency
        app.click("clientAccSelectionButton");
        app.waitFor(() -> app.dialog() != null);
        ((EditText) app.dialog().findViewById(R.id.serachBox)).setText("C001");
        app.waitFor(() -> ((ListView) app.dialog().findViewById(R.id.listView)).getChildCount() == 1);
        results = (ListView) app.dialog().findViewById(R.id.listView);
        results.performItemClick(results.getChildAt(0), 0, 0);
        app.waitFor(() -> app.dialog() == null && app.screenText().contains("TENCENT HOLDINGS"));
        app.click("leftDrawerOpenActionButton");
        app.clickItem("leftDrawerList", 8);
        app.waitFor(() -> app.view("depositButton").isShown());
        for (String tab : new String[] {"withdrawalButton", "depositButton"}) {
            app.click(tab);
            assertEquals("004:004-123-456789-001", ((Button) app.view("clientBankAccSelectButton")).getText().toString());
            assertEquals("HKD", ((Button) app.view("clientCCYSelectButton")).getText().toString());
        }
    }

    @Test
    public void webPagesComeFromTheLocalServer() throws Exception {
        app.launch();
        app.waitFor(() -> app.view("loginButton").isShown());

        // the login page's terms of use: a PDF, which the web view hands to the download manager
        TextView terms = (TextView) app.view("termOfUseTextView");
        Spanned text = (Spanned) terms.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);
        UOBOWebViewActivity termsPage = app.waitForActivity(UOBOWebViewActivity.class, AppHarness.TIMEOUT_MS);
        WebView web = (WebView) app.view("contentWebView");
        String termsUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(termsUrl, termsUrl.startsWith(app.server.webBase()));
        assertTrue(get(termsUrl).startsWith("%PDF"));
        shadowOf(web).getDownloadListener().onDownloadStart(termsUrl, "Mozilla/5.0", "inline; filename=terms_of_use.pdf",
                "application/pdf", 0);
        DownloadManager downloads = (DownloadManager) termsPage.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals(termsUrl, shadowOf(shadowOf(downloads).getRequest(termsPage.downloadId)).getUri().toString());
        termsPage.onBackPressed();

        CHAOAfterLoginMainActivity main = app.login("C001", "pass1234");

        // the footer's disclaimer: the vendor's redirect service sends the page of the language
        app.click("leftFooterBarDisclaimerButton");
        app.waitForActivity(SecWebViewActivity.class, AppHarness.TIMEOUT_MS);
        String footerUrl = shadowOf((WebView) app.view("contentWebView")).getLastLoadedUrl();
        assertTrue(footerUrl, footerUrl.startsWith(app.server.webBase() + "/r/rd?"));
        assertTrue(footerUrl, footerUrl.contains("lang=en"));
        assertTrue(get(footerUrl).contains("Investment involves risks"));
        app.current().onBackPressed();
        app.waitFor(() -> app.current() == main);

        // the settings page's disclaimer: the user setting's MobileDisclaimerURL
        app.click("leftDrawerOpenActionButton");
        app.clickItem("leftDrawerList", 10);
        waitForPage(main, 10);
        app.click("providerDisclaimerButton");
        app.waitForActivity(SecWebViewActivity.class, AppHarness.TIMEOUT_MS);
        String disclaimerUrl = shadowOf((WebView) app.view("contentWebView")).getLastLoadedUrl();
        assertEquals(AppSession.INSTANCE.getUserSetting().getMobileDisclaimerURL(), disclaimerUrl);
        assertTrue(get(disclaimerUrl).contains("Investment involves risks"));
    }

    // ---------------------------------------------------------------- helpers

    /** Waits until the page is the one in front, with its fragment and its text showing. */
    private void waitForPage(CHAOAfterLoginMainActivity main, int page) {
        app.waitFor(() -> {
            Fragment f = main.currentFragment;
            return main.currentPage == page && PAGES[page].isInstance(f) && f.isVisible()
                    && app.screenText().contains(TEXTS[page]);
        });
    }

    /** The system back key, as the device sends it to the activity in front. */
    private void pressBack(CHAOAfterLoginMainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.step();
    }

    /** What the server answers at a URL, following redirects (as the web view does). */
    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }
}
