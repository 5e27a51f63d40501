/*
 * Drives the cash page of the app through the harness and checks what the local server records for
 * client C001. Each test logs in, opens the cash page from the left drawer (item 8) and works its
 * forms as a person would: a deposit with a photo from a camera the test plays itself, a
 * withdrawal checked against the broker's own sum of what may be withdrawn, and the history lists.
 * Server-side objects (Client, Broker) are read before and after the steps, so each check compares
 * the app's effect against the server's state rather than against the screen alone.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import hk.com.lanberel.ui.activity.FundIOListActivity;
import hk.com.lanberel.ui.fragment.FundIOFragment;
import hk.com.lanberel.xml.model.cash_io_enq_response;

import java.io.OutputStream;

import localserver.Broker;
import localserver.Client;
import localserver.LocalServer;
import localserver.Market;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppHarness;
import testsupport.Screen;

/**
 * Job 12: the cash in/out page (CashioFragment: a deposit with a receipt photo, a withdrawal) and
 * the history (FundIOListActivity: cash_io, edda_fund_hist_enq).
 */
@RunWith(RobolectricTestRunner.class)
// a phone tall enough to show the whole form
@Config(qualifiers = "w411dp-h914dp")
public class CashJobTest {

    /**
     * Each test gets the harness's application and its local server, reached as app.server, from
     * this rule.
     */
    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void depositWithAReceiptPhotoFromTheCamera() throws Exception {
        Client client = app.server.broker().client("C001");
        // The count before is the index the new deposit will take, read back at 538.
        int before = client.cashMovements.size();
        // An installed handler lets the capture intent resolve; the test then answers it itself
        // through externalIntent and answerExternal.
        app.installExternalApp(MediaStore.ACTION_IMAGE_CAPTURE);
        app.login("C001", "pass1234");
        app.clickItem("leftDrawerList", 8);
        app.waitFor(() -> app.view("btnSelectPhoto").isShown());

        app.type("amountEditText", "5000");
        app.click("depositTimeButton");
        DatePicker day = (DatePicker) Screen.find(app.dialog().getWindow().getDecorView(), "date_picker");
        // DatePicker months count from 0, so 11 appears as month 12 in the text checked at 520.
        day.updateDate(2026, 11, 15);
        Screen.find(app.dialog().getWindow().getDecorView(), "date_time_set").performClick();
        app.step();
        assertTrue(app.screenText(), app.screenText().contains("2026-12-15 "));

        // "Take photo": the camera writes its shot where the app asked, and ends with OK
        app.click("btnSelectPhoto");
        // The first row of the chooser dialog is the one taking a photo.
        pick(0);
        Intent capture = app.externalIntent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The 64 by 48 size is the marker: 532 waits for width 64 and 546 to 547 check both sides
        // on the server's copy, so no earlier image can pass.
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xff336699);
        try (OutputStream out = app.application.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With null data the app can only find the photo through the output URI it put in the
        // capture intent.
        app.answerExternal(capture, Activity.RESULT_OK, null);
        app.waitFor(() -> photoShown() != null && photoShown().getWidth() == 64);

        app.click("sendButton");
        app.waitForText("Done.", AppHarness.TIMEOUT_MS);
        // the deposit notice waits for the back office, with the photo as its receipt
        assertEquals(before + 1, client.cashMovements.size());
        Client.CashMovement deposit = client.cashMovements.get(before);
        assertEquals("Deposit", deposit.tranType);
        assertEquals("HKD", deposit.ccy);
        assertEquals(5000.0, deposit.amount, 0);
        assertEquals("N", deposit.status);
        // The server's latest upload is tied to the deposit by its file id, so the receipt checked
        // is the one sent with this notice.
        Broker.Upload receipt = LocalServer.lastUpload();
        assertEquals(deposit.receiptFileId, receipt.fileId);
        Bitmap received = BitmapFactory.decodeByteArray(receipt.content, 0, receipt.content.length);
        assertEquals(64, received.getWidth());
        assertEquals(48, received.getHeight());
        // the form is cleared for the next one
        app.dialog().dismiss();
        assertEquals("", ((android.widget.EditText) app.view("amountEditText")).getText().toString());
    }

    @Test
    public void withdrawalShowsTheBalanceAndRefusesMore() {
        Client client = app.server.broker().client("C001");
        Broker broker = app.server.broker();
        // Read before login as the baseline for every later amount check in this test.
        double withdrawable = broker.withdrawable(client, "HKD");
        app.login("C001", "pass1234");
        app.clickItem("leftDrawerList", 8);
        app.waitFor(() -> app.view("depositButton").isShown());
        app.click("withdrawalButton");
        app.waitFor(() -> app.view("withdrawAllCheckBox").isShown());

        // "Withdraw all" asks show_ccy_enq and fills in what may be withdrawn; unchecked, the
        // client types the amount
        app.view("withdrawAllCheckBox").performClick();
        // The format gives grouping and two decimals, for example 12345.6 becomes 12,345.60;
        // waitFor polls until the reply has filled the field.
        app.waitFor(() -> amount().equals(String.format("%,.2f", withdrawable)));
        // Unchecking lets the amount be typed by hand.
        app.view("withdrawAllCheckBox").performClick();

        // nothing: the app refuses; more than the balance: the server refuses, with its reason
        app.type("amountEditText", "0");
        app.click("sendButton");
        app.waitFor(() -> app.dialog() != null && app.dialogText().contains("amount"));
        app.dialog().dismiss();
        // One more than may be withdrawn; the check at 579 then shows the refused request held
        // nothing.
        app.type("amountEditText", Market.money(withdrawable + 1));
        app.click("sendButton");
        app.waitForText("may be withdrawn", AppHarness.TIMEOUT_MS);
        app.dialog().dismiss();
        assertEquals(withdrawable, broker.withdrawable(client, "HKD"), 0.001);

        app.type("amountEditText", "1000");
        app.click("sendButton");
        app.waitForText("Done.", AppHarness.TIMEOUT_MS);
        app.dialog().dismiss();
        Client.CashMovement withdrawal = client.cashMovements.get(client.cashMovements.size() - 1);
        assertEquals("Withdraw", withdrawal.tranType);
        assertEquals(1000.0, withdrawal.amount, 0);
        // what may be withdrawn now is 1,000 less, held for the pending withdrawal
        app.view("withdrawAllCheckBox").performClick();
        // The pending withdrawal already lowers what may be withdrawn by its 1,000.
        app.waitFor(() -> amount().equals(String.format("%,.2f", withdrawable - 1000)));
    }

    @Test
    public void historyListsDepositsWithdrawalsAndEddaIncludingNewOnes() {
        Client client = app.server.broker().client("C001");
        Broker broker = app.server.broker();
        Client.CashMovement deposit = broker.deposit(client, "USD", "2500", "004:USD:004-500-123456-838", "", "");
        // Settled, the deposit shows as Done; the withdrawal below stays unsettled and shows as
        // Processing.
        broker.settleCash(deposit.id, true);
        broker.withdraw(client, "HKD", "800", "", "", "");
        app.login("C001", "pass1234");
        app.clickItem("leftDrawerList", 8);
        app.waitFor(() -> app.view("showHistoryButton").isShown());

        // the deposit tab's history: deposits only (cash_io), newest first
        app.click("showHistoryButton");
        app.waitForActivity(FundIOListActivity.class, AppHarness.TIMEOUT_MS);
        // rows[0] must be the settled deposit since the list is newest first, and the loop after
        // it shows no withdrawal slips into the deposit tab.
        app.waitFor(() -> rows().length > 1);
        String[] rows = rows();
        assertTrue(rows[0], rows[0].startsWith("Deposit\nDone\nRef. no. " + deposit.id + "\nUSD 2500.00\n"));
        for (String row : rows) {
            assertTrue(row, row.startsWith("Deposit\n"));
        }
        // Finishing the list returns to the cash page for the withdrawal tab.
        app.current().finish();

        // the withdrawal tab's history: the pending withdrawal
        app.waitFor(() -> app.view("withdrawalButton").isShown());
        app.click("withdrawalButton");
        app.click("showHistoryButton");
        // Both conditions are needed because the cash page's own list lookup would just return no
        // rows while it is still current.
        app.waitFor(() -> app.current() instanceof FundIOListActivity && rows().length > 0);
        assertTrue(rows()[0], rows()[0].startsWith("Withdrawal\nProcessing\n") && rows()[0].contains("HKD 800.00"));
        app.current().finish();

        // the eDDA history (edda_fund_hist_enq)
        Intent edda = new Intent(app.application, FundIOListActivity.class);
        // Opened directly with the eDDA type, the list asks edda_fund_hist_enq instead of cash_io.
        edda.putExtra(FundIOFragment.FUNDIO_TYPE_KEY, cash_io_enq_response.FundIOType.EDDA_DEPOSIT);
        app.start(edda);
        app.waitFor(() -> rows().length > 0);
        assertTrue(rows()[0], rows()[0].contains("HKD 50000.00") && rows()[0].contains("Debit account"));
    }

    /** The receipt photo the deposit form shows, null when none. */
    private Bitmap photoShown() {
        android.graphics.drawable.Drawable photo = ((android.widget.ImageView) app.view("ivImage")).getDrawable();
        // Any drawable other than a bitmap counts as no photo, so the caller's wait keeps polling.
        return photo instanceof BitmapDrawable ? ((BitmapDrawable) photo).getBitmap() : null;
    }

    private String amount() {
        return ((android.widget.EditText) app.view("amountEditText")).getText().toString();
    }

    /** The rows of the history list showing, as text. */
    private String[] rows() {
        View view = Screen.find(app.current(), "fundioListView");
        // An empty array instead of null lets waits such as rows().length > 0 keep polling while
        // the list is missing or hidden.
        if (view == null || !view.isShown()) {
            return new String[0];
        }
        ListView list = (ListView) view;
        // Only laid-out child views are read, not the adapter's full count.
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = Screen.text(list.getChildAt(i));
        }
        return rows;
    }

    /** A row of the list dialog showing. */
    private void pick(int index) {
        // The wait ends only once a list-style AlertDialog shows, so getChildAt below has rows to
        // click.
        app.waitFor(() -> app.dialog() instanceof AlertDialog && ((AlertDialog) app.dialog()).getListView() != null);
        ListView list = ((AlertDialog) app.dialog()).getListView();
        // The row's view, its position and its id (also the index) go to the list's click listener
        // as a tap would send them.
        list.performItemClick(list.getChildAt(index), index, index);
        app.step();
    }
}
