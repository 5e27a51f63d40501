package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.PriceAlertAddActivity;
import hk.com.lanberel.ui.activity.QuotePriceActivity;
import hk.com.lanberel.ui.activity.SecOrderTradesActivity;
import hk.com.lanberel.xml.model.AYQuote;
import hk.com.lanberel.xml.model.KeyValueInputListEntryModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.Client;
import localserver.LocalServer;
import localserver.Order;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppHarness;
import testsupport.Screen;

/**
 * Job 9: orders from the quote screen (StockQuoteFragment buy through TradeWrapper and
 * MarketInfoBridge to OrderInputFragment), confirmed in OrderConfirmationDialog, then the order
 * journal and pending orders with the server's pushes, the order's trades, amend, cancel and
 * release, and the orders the server refuses or warns about.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void orderFromTheQuoteFillsAndShowsInTheJournalWithItsTrade() {
        login();
        openQuote("700");
        app.click("buy_imageview");
        app.waitFor(() -> app.screenText().contains("00700"));

        // 319 one tick down is 318.8 (0.2 steps from 200 to 500); 200 one lot up is 300
        app.type("priceEditText", "319");
        app.type("qtyEditText", "200");
        app.click("minusPriceButton");
        app.click("plusQtyButton");
        app.click("orderinputBuyButton");
        app.waitFor(() -> app.dialogText().contains("318.8") && app.dialogText().contains("300"));
        confirm();
        app.waitForText("Order accepted", AppHarness.TIMEOUT_MS);
        Order order = lastOrder();
        assertEquals("NEW", order.status);
        assertEquals(318.8, order.price, 1e-9);
        assertEquals(300, order.qty);
        assertTrue(app.dialogText(), app.dialogText().contains(Long.toString(order.orderNo)));

        // the journal lists it as queued; the market comes down to it and the push fills it
        app.clickItem("leftDrawerList", 5);
        app.waitFor(() -> orderRow(order).contains("Buy 300@HKD318.8") && orderRow(order).contains("Queued"));
        LocalServer.setPrice("HKEX:700", 318.0);
        app.waitFor(() -> orderRow(order).contains("Filled 300"));
        assertEquals("FEX", order.status);

        // its detail shows the trade
        rowButton(order, 0);
        SecOrderTradesActivity detail = app.waitForActivity(SecOrderTradesActivity.class, AppHarness.TIMEOUT_MS);
        app.waitFor(() -> app.screenText().contains(Long.toString(order.orderNo)));
        Order.Trade trade = order.trades.get(0);
        assertTrue(app.screenText(), app.screenText().contains(Long.toString(trade.qty)));
        assertTrue(app.screenText(), app.screenText().contains(localserver.Market.fmt(trade.price)));
        assertTrue(!app.view("cancelOrderButton").isEnabled());
    }

    @Test
    public void pendingOrdersAreAmendedCancelledAndReleasedOnTheServer() {
        Order open = serverOrder("B", "310", "200", "");
        Order held = serverOrder("B", "305", "100", "HOLD");
        login();
        app.clickItem("leftDrawerList", 6);
        app.waitFor(() -> orderRow(open).contains("Buy 200@HKD310") && orderRow(held).contains("Buy 100@HKD305"));

        // amend: 400 instead of 200
        rowButton(open, R.id.cellEditOrderButton);
        app.waitFor(() -> app.dialogText().contains(Long.toString(open.orderNo)));
        editRow("qty", "400");
        confirm();
        app.waitFor(() -> orderRow(open).contains("Buy 400@HKD310"));
        assertEquals(400, open.qty);

        // release: the held order goes to the market
        rowButton(held, R.id.cellReleaseOrderButton);
        app.waitFor(() -> app.dialogText().contains(Long.toString(held.orderNo)));
        confirm();
        app.waitFor(() -> !held.isHeld());
        app.waitForText("Order released", AppHarness.TIMEOUT_MS);
        // the server's push alone shows the row released: no hold, no Release button
        app.waitFor(() -> orderRow(held).contains("Queued") && !orderRow(held).contains("hold"));
        assertTrue(findRow(held).findViewById(R.id.cellReleaseOrderButton).getVisibility() != View.VISIBLE);

        // cancel: the order leaves the pending list
        rowButton(open, R.id.cellCancelOrderButton);
        app.waitFor(() -> app.dialogText().contains(Long.toString(open.orderNo)));
        confirm();
        app.waitFor(() -> orderRow(open).isEmpty());
        assertEquals("CAN", open.status);
    }

    @Test
    public void refusedOrdersShowTheServersWordAndWarningsAreConfirmed() {
        login();
        openQuote("700");
        app.click("buy_imageview");
        app.waitFor(() -> app.screenText().contains("00700"));
        int before = orders().size();

        // 150 is not a whole number of 100-share lots
        app.type("qtyEditText", "150");
        app.click("orderinputBuyButton");
        app.waitFor(() -> app.dialogText().contains("150"));
        confirm();
        app.waitFor(() -> app.dialogText().contains("lot"));
        assertEquals(before, orders().size());
        app.dialog().dismiss();

        // no price
        app.type("priceEditText", "");
        app.type("qtyEditText", "100");
        app.click("orderinputSellButton");
        app.waitFor(() -> app.dialogText().contains("100"));
        confirm();
        app.waitFor(() -> app.dialogText().contains("price"));
        assertEquals(before, orders().size());
        app.dialog().dismiss();

        // far above the market: the server warns, the client goes on, the order is sent again
        app.type("priceEditText", "360");
        app.type("qtyEditText", "100");
        app.click("orderinputBuyButton");
        app.waitFor(() -> app.dialogText().contains("360"));
        confirm();
        app.waitForText("away from the nominal", AppHarness.TIMEOUT_MS);
        assertEquals(before, orders().size());
        ((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.waitForText("Order accepted", AppHarness.TIMEOUT_MS);
        assertEquals(before + 1, orders().size());
        assertEquals(360, lastOrder().price, 1e-9);
    }

    @Test
    public void orderTypeValidityExpiryAndStopLossReachTheServer() {
        login();
        openQuote("700");
        app.click("buy_imageview");
        app.waitFor(() -> app.screenText().contains("00700"));
        pick("orderTypeSelectButton", "Enhanced limit");
        pick("orderValiditySelectButton", "Good till date");
        app.type("priceEditText", "300");
        app.type("qtyEditText", "100");

        // good till date without a date: the app asks for one and sends nothing
        app.click("orderinputBuyButton");
        app.waitFor(() -> app.dialogText().contains(app.current().getString(R.string.alert_empty_date_gtd)));
        app.dialog().dismiss();

        app.click("orderExpiryDateSelectbutton");
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(Math.min(System.currentTimeMillis() + 86_400_000L, picker.getDatePicker().getMaxDate()));
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        app.step();
        String expiry = String.format("%04d-%02d-%02d", day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1,
                day.get(java.util.Calendar.DAY_OF_MONTH));
        app.waitFor(() -> app.screenText().contains(expiry));

        // stop loss: the sell order waits until the market comes down to the trigger
        app.click("slTriggerPriceEnableCheckBox");
        app.type("slTriggerPriceEditText", "310");
        app.click("orderinputSellButton");
        app.waitFor(() -> confirmationRows().contains(expiry) && confirmationRows().contains("310"));
        confirm();
        app.waitForText("Order accepted", AppHarness.TIMEOUT_MS);
        Order order = lastOrder();
        assertEquals("E", order.orderType);
        assertEquals("GTD", order.validity);
        assertEquals(expiry, order.expiryDate);
        assertEquals("SL", order.condition);
        assertEquals(310, order.triggerPrice, 1e-9);
        assertEquals("WA", order.status);
    }

    @Test
    public void aPriceAlertIsAddedForTheProductFound() {
        login();
        app.start(PriceAlertAddActivity.class);
        app.click("selectProductButton");
        app.waitFor(() -> app.view("filterEditText").isShown());
        app.select("exchangeSelectSpinner", 0);
        app.type("filterEditText", "700");
        app.click("filterSearchBtn");
        app.waitFor(() -> Screen.listText((ListView) app.view("productSelectListView")).contains("Equities"));
        clickRow("productSelectListView", "Equities");
        clickRow("productSelectListView", "Shares");
        clickRow("productSelectListView", "700 - TENCENT");
        app.waitFor(() -> app.screenText().contains("700 - TENCENT HOLDINGS"));
        app.type("alert_price_text", "330");
        app.click("register_button");
        app.waitFor(() -> !(app.current() instanceof PriceAlertAddActivity));
        assertEquals(app.current().getString(R.string.price_alert_add_success), ShadowToast.getTextOfLatestToast());
        Client.PriceAlert alert = app.server.broker().client("C001").alerts.get(0);
        assertEquals("HKEX:700", alert.productKey);
        assertEquals(330, alert.price, 1e-9);
        assertEquals("Above", alert.alertType);
    }

    @Test
    public void theQuoteAndOrderScreenListsItsOrderAsPending() {
        login();
        // as the order screens open it: with the quote of the product
        AYQuote quote = new AYQuote();
        quote.exchange_code = "HKEX";
        quote.product_code = "700";
        quote.product_name = "TENCENT HOLDINGS";
        quote.nominalString = "320.2";
        app.start(new Intent(app.application, QuotePriceActivity.class).putExtra("PRICE_QUOTE", quote));
        // the price board comes from the price server
        app.waitFor(() -> app.screenText().contains("320(3700)") && app.screenText().contains("320.2(2400)"));

        app.type("priceEditText", "319");
        app.type("qtyEditText", "100");
        app.click("orderinputBuyButton");
        app.waitFor(() -> app.dialogText().contains("319"));
        confirm();
        app.waitForText("Order accepted", AppHarness.TIMEOUT_MS);
        Order order = lastOrder();
        app.waitFor(() -> orderRow(order).contains("Buy 100@HKD319"));
    }

    /** Clicks the row of a list that shows the text (a person scrolls to it first). */
    private void clickRow(String listId, String text) {
        ListView list = (ListView) app.view(listId);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screen.text(row).contains(text)) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                app.step();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in\n" + Screen.listText(list));
    }

    /** Opens a selection button's list and picks the entry with that text. */
    private void pick(String buttonId, String entry) {
        app.click(buttonId);
        ListView items = ((AlertDialog) app.dialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (entry.equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(items.getChildAt(i), i, i);
                app.step();
                app.waitFor(() -> app.screenText().contains(entry));
                return;
            }
        }
        throw new AssertionError("no " + entry + " in " + app.dialogText());
    }

    // ---------------------------------------------------------------- steps

    private void login() {
        app.login("C001", "pass1234");
        app.runFor(300);
    }

    /** The quote page of the drawer, with the code typed in its search box. */
    private void openQuote(String code) {
        app.clickItem("leftDrawerList", 3);
        app.waitFor(() -> app.view("search_edittext").isShown());
        EditText search = (EditText) app.view("search_edittext");
        search.requestFocus();
        search.setText(code);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor(() -> app.screenText().contains("TENCENT"));
    }

    /** Yes on the confirmation dialog. */
    private void confirm() {
        View ok = app.dialog().findViewById(R.id.okButton);
        ok.performClick();
        app.step();
    }

    /** Every row of the confirmation dialog, as a person scrolling through it reads them. */
    private String confirmationRows() {
        return app.dialog() == null ? "" : Screen.listText((ListView) app.dialog().findViewById(R.id.keyValueListView));
    }

    /** Types into the editable row of the confirmation dialog that sends the given field. */
    private void editRow(String key, String value) {
        ListView rows = app.dialog().findViewById(R.id.keyValueListView);
        for (int position = 0; position < rows.getCount(); position++) {
            if (key.equals(((KeyValueInputListEntryModel) rows.getItemAtPosition(position)).key)) {
                rows.setSelection(position);
                app.step();
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                rows.layout(0, 0, rows.getMeasuredWidth(), rows.getMeasuredHeight());
                EditText field = rows.getChildAt(position - rows.getFirstVisiblePosition()).findViewById(R.id.valueEditText);
                field.setText(value);
                app.step();
                return;
            }
        }
        throw new AssertionError("no row " + key + " in " + app.dialogText());
    }

    /** The row of the order in the order list, as made for a person scrolling to it; null when none. */
    private View findRow(Order order) {
        ListView list = (ListView) app.view("orderHistoryListView");
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            Object binder = row.getTag();
            if (binder instanceof app.adapter.OrderDetailBinder
                    && Long.toString(order.orderNo).equals(((app.adapter.OrderDetailBinder) binder).order.order_no)) {
                return row;
            }
        }
        return null;
    }

    /** What the order's row shows, "" when the list has none. */
    private String orderRow(Order order) {
        View row = findRow(order);
        return row == null ? "" : Screen.text(row);
    }

    /** Clicks a button of the order's row in the order list (0: the row itself). */
    private void rowButton(Order order, int buttonId) {
        View row = findRow(order);
        if (row == null) {
            throw new AssertionError("no row of order " + order.orderNo + ":\n" + app.screenText());
        }
        View button = buttonId == 0 ? row : row.findViewById(buttonId);
        assertNotNull(button);
        button.performClick();
        app.step();
    }

    private List<Order> orders() {
        return app.server.broker().orderBook.ordersOf("C001", null, null, false);
    }

    private Order lastOrder() {
        List<Order> all = app.server.broker().orderBook.ordersOf("C001", null, null, false);
        return all.get(all.size() - 1);
    }

    /** An order the client placed before (on another device), straight on the server. */
    private Order serverOrder(String bs, String price, String qty, String hold) {
        Map<String, String> f = new HashMap<>();
        f.put("exchange_code", "HKEX");
        f.put("product_code", "700");
        f.put("bs_flag", bs);
        f.put("order_type", "L");
        f.put("price", price);
        f.put("qty", qty);
        f.put("hold_release_condition", hold);
        return app.server.broker().orderBook.place(app.server.broker().client("C001"), f);
    }
}
