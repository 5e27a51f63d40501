package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.CNTradeGreyMarketActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.Order;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;

/**
 * Job 16: the grey market. CNTradeGreyMarketActivity shows GreyMarketWebFragment, whose page comes
 * from the server; a tap on the page's price calls the JS bridge (GreyMarketJsBridge), which hands
 * the product to GreyMarketOrderInputFragment, and the order goes to the server as any order does.
 */
@RunWith(RobolectricTestRunner.class)
public class GreyMarketJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void aTapOnTheGreyMarketPagePlacesTheOrderThroughTheBridge() throws Exception {
        login();
        app.start(CNTradeGreyMarketActivity.class);
        app.runFor(500);
        WebView web = (WebView) app.view("webView");
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(ExtendedApplication.greyMarketUrl, url);

        // the page (Robolectric runs no JavaScript): its buy link for 9611 hands this JSON to
        // MobileJsInterface.mobilePlaceOrder
        String page = get(url);
        Matcher buy = Pattern.compile("order\\((\\{[^}]*\"productCode\":\"9611\"[^}]*\"bsFlag\":\"B\"[^}]*\\})\\)")
                .matcher(page.replace("&quot;", "\""));
        assertTrue(page, buy.find());
        Object bridge = shadowOf(web).getJavascriptInterface("MobileJsInterface");
        assertNotNull(bridge);
        Method call = bridge.getClass().getMethod("mobilePlaceOrder", String.class);
        call.invoke(bridge, buy.group(1));
        app.waitFor(() -> app.screenText().contains("9611") && app.screenText().contains("PEARL RIVER BIOTECH"));
        int before = app.server.broker().orderBook.ordersOf("C001", null, null, false).size();

        // half a lot: the server refuses it and the app shows why
        app.type("qtyEditText", "500");
        app.click("orderinputBuyButton");
        app.waitFor(() -> app.dialogText().contains("9611") && app.dialogText().contains("500"));
        app.dialog().findViewById(R.id.okButton).performClick();
        app.waitFor(() -> app.dialogText().contains("lot"));
        app.dialog().dismiss();
        assertEquals(before, app.server.broker().orderBook.ordersOf("C001", null, null, false).size());

        // one lot (the page's lot size) at the page's price
        app.type("qtyEditText", "");
        app.click("plusQtyButton");
        app.click("orderinputBuyButton");
        app.waitFor(() -> app.dialogText().contains("9.35") && app.dialogText().contains("1,000"));
        app.dialog().findViewById(R.id.okButton).performClick();
        app.waitForText("Order accepted", AppHarness.TIMEOUT_MS);
        List<Order> orders = app.server.broker().orderBook.ordersOf("C001", null, null, false);
        Order order = orders.get(orders.size() - 1);
        assertEquals("9611", order.product.code);
        assertEquals(1000, order.qty);
        assertEquals(9.35, order.price, 1e-9);
        assertEquals("FEX", order.status);

        // the page's sell link: the 1,000 bought and C001's 1,000 allotted in the issue are sold at
        // its bid; what the holding does not cover comes out of the allotment
        app.dialog().dismiss();
        Matcher sell = Pattern.compile("order\\((\\{[^}]*\"productCode\":\"9611\"[^}]*\"bsFlag\":\"A\"[^}]*\\})\\)")
                .matcher(page.replace("&quot;", "\""));
        assertTrue(page, sell.find());
        call.invoke(bridge, sell.group(1));
        app.step();
        app.type("qtyEditText", "2000");
        app.click("orderinputSellButton");
        app.waitFor(() -> app.dialogText().contains("2,000"));
        app.dialog().findViewById(R.id.okButton).performClick();
        app.waitFor(() -> app.server.broker().orderBook.ordersOf("C001", null, null, false).size() == orders.size() + 1);
        Order sold = app.server.broker().orderBook.ordersOf("C001", null, null, false).get(orders.size());
        assertEquals("S", sold.bs);
        assertEquals("FEX", sold.status);
        assertEquals(1000, app.server.broker().applicationsOf("C001").get(0).soldQty);
    }

    private void login() {
        app.login("C001", "pass1234");
        app.runFor(300);
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
