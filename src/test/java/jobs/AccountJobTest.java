package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.obvanor.MainTabFragment;

import hk.com.lanberel.ui.activity.CHAOAfterLoginMainActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import localserver.Broker;
import localserver.Client;
import localserver.Market;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppHarness;
import testsupport.Screen;

/**
 * Job 10: the portfolio page (AccountPortfolioFragment2: portfolio) and the statements page
 * (StatementFragment: the daily and monthly lists, a statement file from the server).
 */
@RunWith(RobolectricTestRunner.class)
// a phone tall enough to show the summary, the holdings and the currency rows at once
@Config(qualifiers = "w411dp-h914dp")
public class AccountJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void portfolioShowsTheHoldingsFollowsAFillAndOpensTheQuote() {
        Client client = app.server.broker().client("C001");
        CHAOAfterLoginMainActivity main = app.login("C001", "pass1234");
        app.clickItem("leftDrawerList", 4);
        app.waitFor(() -> row("700") != null);

        // the summary and each holding as the server's books have them after the client's trades
        assertSummary(client);
        assertHolding(client, "700", "TENCENT HOLDINGS", "1,000");
        assertHolding(client, "939", "CCB", "8,000");
        assertTrue(app.screenText(), app.screenText().contains("USD\n20,000"));

        // a buy of 100 more 700 fills at the ask (job 9's order input); the page shows it on return
        buyAtTheAsk("700", 100);
        app.clickItem("leftDrawerList", 4);
        app.waitFor(() -> row("700") != null && row("700").contains("1,100"));
        assertHolding(client, "700", "TENCENT HOLDINGS", "1,100");
        assertSummary(client);

        // tapping a holding opens its quote
        app.clickItem("accountPortfolioListView", position("939"));
        app.waitFor(() -> main.currentFragment instanceof MainTabFragment && app.screenText().contains("\n939  "));
    }

    @Test
    public void statementsListByDateAndOpenFromTheServer() throws Exception {
        app.login("C001", "pass1234");
        app.clickItem("leftDrawerList", 9);

        // daily: the days with records, newest first; a tap fetches that day's file
        // (gen_mobile_daily_statement_enq) and opens it in the PDF viewer
        app.waitFor(() -> dates("dailyStatementListView").length > 1);
        String[] days = dates("dailyStatementListView");
        assertSortedNewestFirst(days, "\\d{4}-\\d{2}-\\d{2}");
        assertTapOpensStatement("dailyStatementListView", 1, "Statement date: " + days[1].replace("-", ""));

        // monthly: yyyy-MM
        app.click("monthlyStatementButton");
        app.waitFor(() -> app.view("monthlyStatementListView").isShown() && dates("monthlyStatementListView").length > 0);
        String[] months = dates("monthlyStatementListView");
        assertSortedNewestFirst(months, "\\d{4}-\\d{2}");
        assertEquals(days[0].substring(0, 7), months[0]);
        assertTapOpensStatement("monthlyStatementListView", 0, "Statement month: " + months[0].replace("-", ""));
    }

    // ---------------------------------------------------------------- statements

    private String[] dates(String listIdName) {
        ListView list = (ListView) app.view(listIdName);
        String[] dates = new String[list.getCount()];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = String.valueOf(list.getItemAtPosition(i));
        }
        return dates;
    }

    private static void assertSortedNewestFirst(String[] dates, String pattern) {
        for (int i = 0; i < dates.length; i++) {
            assertTrue(dates[i], dates[i].matches(pattern));
            assertTrue(dates[i], i == 0 || dates[i - 1].compareTo(dates[i]) > 0);
        }
    }

    /** A tap on the row opens the PDF viewer on the client's statement of the period. */
    private void assertTapOpensStatement(String listIdName, int position, String period) throws Exception {
        int before = app.externalIntents().size();
        app.clickItem(listIdName, position);
        app.waitFor(() -> app.externalIntents().size() > before);
        Intent view = app.externalIntents().get(before);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        byte[] bytes;
        try (InputStream in = app.application.getContentResolver().openInputStream(view.getData())) {
            bytes = in.readAllBytes();
        }
        String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF-"));
        assertTrue(pdf, pdf.contains("Client: C001"));
        assertTrue(pdf, pdf.contains(period));
    }

    // ---------------------------------------------------------------- portfolio

    private void assertSummary(Client client) {
        Broker b = app.server.broker();
        app.waitFor(() -> text("totalCashValueTextView").equals(String.format("%,.2f", b.cashInBase(client))));
        assertEquals(String.format("%,.2f", b.marketValueInBase(client)), text("stockValValueTextView"));
        assertEquals(String.format("%,.2f", b.buyingPower(client)), text("availLimitValueTextView"));
        assertEquals(String.format("%,.2f", b.cashInBase(client) + b.marketValueInBase(client)), text("profolioValueTextView"));
    }

    /** The holding's row: name, quantity, price over average cost, market value at the nominal. */
    private void assertHolding(Client client, String code, String name, String qty) {
        Client.Position p = client.positions.get("HKEX:" + code);
        double nominal = app.server.market().get("HKEX:" + code).nominal;
        app.waitFor(() -> row(code).contains(Market.fmt(p.avgCost)));
        String row = row(code);
        assertTrue(row, row.contains(name));
        assertTrue(row, row.contains("\n" + qty + "\n"));
        assertTrue(row, row.contains(String.format("%,.0f", p.qty * nominal)));
    }

    /** The text of the holding's row on the portfolio page, null when it is not listed. */
    private String row(String code) {
        View list = Screen.find(app.current(), "accountPortfolioListView");
        if (list == null || !list.isShown()) {
            return null;
        }
        ListView rows = (ListView) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // the name cell puts exchange and code over the name, joined by "\r\n"
            String text = Screen.text(rows.getChildAt(i)).replace("\r", "");
            if (text.startsWith("HKEX " + code + "\n")) {
                return text;
            }
        }
        return null;
    }

    private int position(String code) {
        ListView rows = (ListView) app.view("accountPortfolioListView");
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screen.text(rows.getChildAt(i)).replace("\r", "").startsWith("HKEX " + code + "\n")) {
                return rows.getFirstVisiblePosition() + i;
            }
        }
        throw new AssertionError("no row of " + code + ":\n" + app.screenText());
    }

    /** Through the quote page's buy button and the order input, a limit buy at the ask, confirmed. */
    private void buyAtTheAsk(String code, int qty) {
        app.clickItem("accountPortfolioListView", position(code));
        app.waitFor(() -> app.screenText().contains("\n" + code + "  ") && app.view("buy_imageview").isShown());
        app.click("buy_imageview");
        app.waitFor(() -> app.view("orderinputBuyButton").isShown());
        double ask = app.server.market().get("HKEX:" + code).ask();
        app.type("priceEditText", Market.fmt(ask));
        app.type("qtyEditText", Integer.toString(qty));
        app.click("orderinputBuyButton");
        app.waitFor(() -> app.dialog() != null && Screen.find(app.dialog().getWindow().getDecorView(), "okButton") != null);
        Screen.find(app.dialog().getWindow().getDecorView(), "okButton").performClick();
        app.waitForText("Order accepted", AppHarness.TIMEOUT_MS);
        app.dialog().dismiss();
    }

    private String text(String idName) {
        return ((android.widget.TextView) app.view(idName)).getText().toString();
    }
}
