package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import hk.com.lanberel.ui.activity.CHAOAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.IPOAppActivity;

import java.util.List;

import localserver.Ipo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppHarness;
import testsupport.Screen;

/**
 * Job 11: the IPO page (SecIPOAppListFragment: ipo_master, ipo_enq), an application through
 * IPOAppActivity, SecIPOApplicationFragment and IpoConfirmationDialog (ipo_add), and its
 * cancellation (ipo_cancel).
 */
@RunWith(RobolectricTestRunner.class)
// a phone tall enough to show both lists at once
@Config(qualifiers = "w411dp-h914dp")
public class IpoJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void applyForAnOpenIpoThenCancelIt() {
        CHAOAfterLoginMainActivity main = app.login("C001", "pass1234");
        app.clickItem("leftDrawerList", 7);
        // the open issues, and the client's application for the closed 9611
        app.waitFor(() -> rows("currIPOListView").size() == 2 && rows("appliedIPOListView").size() == 1);
        assertTrue(rows("currIPOListView").get(0).startsWith("IPO\n9688\n"));
        assertTrue(rows("currIPOListView").get(1).startsWith("IPO\n9696\n"));
        assertTrue(rows("appliedIPOListView").get(0).startsWith("9611\n"));

        // 1,000 shares of 9688, half financed: the form works out the amount, loan and interest
        apply(0, 1, 1);
        assertTrue(app.screenText(), app.screenText().contains("HKD 12928.99") && app.screenText().contains("HKD 6464.5")
                && app.screenText().contains("HKD 50 (150 with financing)"));
        submit();
        app.waitFor(() -> app.current() == main && rows("appliedIPOListView").size() == 2);
        Ipo.Application applied = application("9688");
        assertEquals("P", applied.status);
        assertEquals(1000, applied.qty);
        assertEquals(50.0, applied.loanRatio, 0);
        // financed: charged the handling and loan charges the form showed ("HKD 50 (150 with financing)")
        assertEquals(150.0, applied.charge, 0);
        String row = rows("appliedIPOListView").get(1);
        assertTrue(row, row.startsWith("9688\n") && row.contains("Cancel") && row.contains("1,000"));

        // a second application for the same issue: the server refuses it and the page says why
        apply(0, 0, 0);
        submit();
        app.waitForText("already applied", AppHarness.TIMEOUT_MS);
        app.dialog().dismiss();

        // cancel, confirmed: ipo_cancel, and the application leaves the list
        ListView applications = (ListView) app.view("appliedIPOListView");
        Screen.find(applications.getChildAt(1), "cellCancelIPOButton").performClick();
        app.waitFor(() -> app.dialogText().contains("9688"));
        ((AlertDialog) app.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitFor(() -> rows("appliedIPOListView").size() == 1);
        assertEquals("C", applied.status);
    }

    /** Opens the open issue at the row, agrees to its disclaimer and picks quantity and financing. */
    private void apply(int ipoRow, int quantity, int financing) {
        ListView ipos = (ListView) app.view("currIPOListView");
        ipos.getChildAt(ipoRow).performClick();
        app.waitForActivity(IPOAppActivity.class, AppHarness.TIMEOUT_MS);
        app.click("agreeButton");
        app.click("applyQtyValueButton");
        pick(quantity);
        app.click("loanFinancingValueButton");
        pick(financing);
    }

    /** Submit, then OK on the confirmation dialog. */
    private void submit() {
        app.click("sendButton");
        app.waitFor(() -> app.dialog() != null && Screen.find(app.dialog().getWindow().getDecorView(), "okButton") != null);
        Screen.find(app.dialog().getWindow().getDecorView(), "okButton").performClick();
        app.step();
    }

    /** A row of the list dialog showing. */
    private void pick(int index) {
        app.waitFor(() -> app.dialog() instanceof AlertDialog && ((AlertDialog) app.dialog()).getListView() != null);
        ListView list = ((AlertDialog) app.dialog()).getListView();
        list.performItemClick(list.getChildAt(index), index, index);
        app.step();
    }

    /** The rows a list of the IPO page shows, as text. */
    private List<String> rows(String listIdName) {
        View view = Screen.find(app.current(), listIdName);
        List<String> rows = new java.util.ArrayList<>();
        if (view != null && view.isShown()) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(Screen.text(list.getChildAt(i)));
            }
        }
        return rows;
    }

    private Ipo.Application application(String code) {
        for (Ipo.Application a : app.server.broker().applicationsOf("C001")) {
            if (a.ipo.code.equals(code)) {
                return a;
            }
        }
        throw new AssertionError("no application for " + code);
    }
}
