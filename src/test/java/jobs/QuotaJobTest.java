package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.obvanor.StockQuoteFragment;

import hk.com.lanberel.manager.UsageQuotaManager;
import hk.com.lanberel.ui.activity.CHAOAfterLoginMainActivity;

import localserver.Client;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppHarness;
import testsupport.Screen;

/**
 * Job 6, the market-data quota: a client whose HKEX prices are hidden and who has no streaming
 * price login nor mobile-gateway feed (C008) takes each HKEX quote from the quote meter
 * (UsageQuotaManager.requestUsage, REGISTER_USAGE). Quotes count the quota down; at zero the quote comes delayed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1000dp")
public class QuotaJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void quotesCountTheQuotaDownAndAtZeroComeDelayed() {
        Client c8 = app.server.broker().client("C008");
        c8.quoteQuota = 2;
        CHAOAfterLoginMainActivity main = app.login("C008", "pass1234");
        StockQuoteFragment quote = app.openQuotePage(main);

        // while the quota lasts: a real-time snapshot, one quote charged each
        app.enterQuoteCode(quote, "700");
        app.waitFor(() -> Screen.shown(quote).contains("TENCENT HOLDINGS") && Screen.shown(quote).contains("Real-time"));
        assertTrue(Screen.shown(quote), Screen.shown(quote).contains("320.200"));
        assertEquals(1, c8.quotesUsed);
        app.enterQuoteCode(quote, "5");
        app.waitFor(() -> Screen.shown(quote).contains("HSBC") && Screen.shown(quote).contains("Real-time"));
        assertEquals(2, c8.quotesUsed);

        // at zero the next quote comes delayed, and nothing more is charged
        app.enterQuoteCode(quote, "939");
        app.waitFor(() -> Screen.shown(quote).contains("CCB") && Screen.shown(quote).contains("Delayed"));
        assertEquals(0, UsageQuotaManager.INSTANCE.remaining);
        app.runFor(500);
        assertEquals(2, c8.quotesUsed);

        // the settings page shows the quota as the quote meter counts it
        app.click("leftDrawerOpenActionButton");
        app.clickItem("leftDrawerList", 10);
        app.waitFor(() -> "2".equals(text("totalQuotaValueTextView")) && "2".equals(text("usedQuotaValueTextView")));
        assertEquals("0", text("remainingQuotaValueTextView"));
    }

    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }
}
