package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import hk.com.lanberel.ui.activity.CHAOAfterLoginMainActivity;
import hk.com.lanberel.ui.fragment.MarketTabWatchListFragment;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppHarness;
import testsupport.Screen;

/**
 * Job 5: the watchlist page (drawer page 1 after login). The list comes from the price user's
 * stored watchlist on the web API (getsetting), its prices from the price server's subscription;
 * edits go back with savesetting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1000dp")
public class WatchlistJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void showsEachProductWithItsLivePriceAndFollowsAPriceChange() {
        openWatchlist();
        app.waitFor(() -> row("HKEX 00700").contains("TENCENT HOLDINGS"));
        String tencent = row("HKEX 00700");
        assertTrue(tencent, tencent.contains("320.2") && tencent.contains("+2.200(+0.69%)") && tencent.contains("Vol 18234500"));
        assertTrue(row("HKEX 00005"), row("HKEX 00005").contains("HSBC HOLDINGS"));

        LocalServer.setPrice("HKEX:700", 330.0);
        app.waitFor(() -> row("HKEX 00700").contains("+12.000(+3.77%)"));
        assertTrue(row("HKEX 00700"), row("HKEX 00700").contains("330"));
    }

    @Test
    public void addRemoveAndReorderLastAcrossARestart() {
        openWatchlist();
        app.waitFor(() -> codes().equals(List.of("HKEX 00700", "HKEX 00005", "HKEX 00388", "HKEX 00939")));

        // remove: the row's delete button
        rowView("HKEX 00005").findViewById(hk.com.lanberel.chao.trade.R.id.cellDeleteButton).performClick();
        app.waitFor(() -> app.dialog() != null);
        assertTrue(app.dialogText(), app.dialogText().contains("00005"));
        app.dialog().dismiss();
        app.waitFor(() -> codes().equals(List.of("HKEX 00700", "HKEX 00388", "HKEX 00939")));

        // reorder: in edit mode, drag the last row to the top, then done
        app.click("editWatchlistImageButton");
        drag(2, 0);
        app.click("doneEditWatchlistButton");
        app.waitFor(() -> codes().equals(List.of("HKEX 00939", "HKEX 00700", "HKEX 00388")));

        // add: the page's search, a code typed, the product picked
        app.click("toProductImageButton");
        app.waitFor(() -> app.dialog() != null && Screen.find(app.dialog().getWindow().getDecorView(), "serachBox") != null);
        View search = app.dialog().getWindow().getDecorView();
        ((TextView) Screen.find(search, "serachBox")).setText("16888");
        ListView results = (ListView) Screen.find(search, "listView");
        app.waitFor(() -> results.getCount() > 0);
        results.performItemClick(results.getChildAt(0), 0, results.getItemIdAtPosition(0));
        app.waitForText("16888", AppHarness.TIMEOUT_MS);
        app.runFor(1000);

        // a restart reads the list back from the server
        app.restart();
        openWatchlist();
        app.waitFor(() -> codes().equals(List.of("HKEX 00939", "HKEX 00700", "HKEX 00388", "HKEX 16888")));
        app.waitFor(() -> row("HKEX 00939").contains("CCB"));
    }

    @Test
    public void aTabShowsOnlyItsExchangeAndAProductOnTheListIsNotAddedAgain() {
        openWatchlist();
        tab("SHA").performClick();
        app.waitFor(() -> codes().equals(List.of("SHA 600519")));
        tab("HKEX").performClick();
        app.waitFor(() -> codes().equals(List.of("HKEX 00700", "HKEX 00005", "HKEX 00388", "HKEX 00939")));

        // the search answers 700 for the 00700 on the list
        app.click("toProductImageButton");
        app.waitFor(() -> app.dialog() != null && Screen.find(app.dialog().getWindow().getDecorView(), "serachBox") != null);
        View search = app.dialog().getWindow().getDecorView();
        ((TextView) Screen.find(search, "serachBox")).setText("700");
        ListView results = (ListView) Screen.find(search, "listView");
        app.waitFor(() -> results.getCount() > 0 && Screen.text(results.getChildAt(0)).contains("TENCENT"));
        results.performItemClick(results.getChildAt(0), 0, results.getItemIdAtPosition(0));
        app.waitForText("700 is already in the watchlist", AppHarness.TIMEOUT_MS);
    }

    @Test
    public void theCnEditScreenKeepsADraggedOrder() {
        dragOnTheCnEditScreenAndRestart(false);
    }

    @Test
    public void theCnEditScreenKeepsAnOrderDraggedAfterHomeAndBack() {
        dragOnTheCnEditScreenAndRestart(true);
    }

    // ---------------------------------------------------------------- helpers

    private void dragOnTheCnEditScreenAndRestart(boolean homeAndBackFirst) {
        openWatchlist();
        android.content.Intent edit = new android.content.Intent(app.application, hk.com.lanberel.ui.activity.CNeditWatchlistActivity.class);
        edit.putExtra("marketNow", "HKEX");
        android.app.Activity editor = app.start(edit);
        app.waitFor(() -> editCodes().equals(List.of("HKEX - 00700", "HKEX - 00005", "HKEX - 00388", "HKEX - 00939")));
        if (homeAndBackFirst) {
            // Home, then back to the app: the screen is paused and stopped, then restarted and resumed
            android.app.Instrumentation system = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
            system.callActivityOnPause(editor);
            system.callActivityOnStop(editor);
            app.runFor(300);
            system.callActivityOnRestart(editor);
            system.callActivityOnStart(editor);
            system.callActivityOnResume(editor);
            app.runFor(300);
        }
        drag(3, 0);
        app.runFor(1000);
        assertEquals(List.of("HKEX - 00939", "HKEX - 00700", "HKEX - 00005", "HKEX - 00388"), editCodes());

        app.restart();
        openWatchlist();
        app.start(edit);
        app.waitFor(() -> editCodes().equals(List.of("HKEX - 00939", "HKEX - 00700", "HKEX - 00005", "HKEX - 00388")));
    }

    private List<String> editCodes() {
        List<String> codes = new ArrayList<>();
        ListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            codes.add(((TextView) list.getChildAt(i).findViewById(hk.com.lanberel.chao.trade.R.id.productCode)).getText().toString());
        }
        return codes;
    }

    private MarketTabWatchListFragment openWatchlist() {
        CHAOAfterLoginMainActivity main = app.login("C001", "pass1234");
        // the price server's login has answered (while it runs the app subscribes no HKEX product),
        // and the user's watchlist that it asks the web API for is in place: the page reads it when
        // shown, and nothing builds its tabs again when it arrives later
        app.waitFor(() -> hk.com.lanberel.manager.DzhiPriceManager.INSTANCE.token != null
                && hk.com.lanberel.manager.WatchlistManager.INSTANCE.jsonCache != null);
        main.showPage(1);
        app.waitFor(() -> main.currentFragment instanceof MarketTabWatchListFragment && list().getChildCount() > 0);
        // as a person looks at the list before touching it: the page's first reloads are answered
        app.runFor(1500);
        return (MarketTabWatchListFragment) main.currentFragment;
    }

    private ListView list() {
        return (ListView) app.view("watchlistListView");
    }

    /** The rows' "EXCH CODE" titles, top to bottom. */
    private List<String> codes() {
        List<String> codes = new ArrayList<>();
        ListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            codes.add(((TextView) list.getChildAt(i).findViewById(hk.com.lanberel.chao.trade.R.id.cellTextView1_1)).getText().toString());
        }
        return codes;
    }

    /** The page's tab of the exchange. */
    private View tab(String exchange) {
        android.view.ViewGroup tabs = (android.view.ViewGroup) app.view("linearTabWatchListLayout");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(exchange)) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + exchange + " in:\n" + Screen.text(tabs));
    }

    private View rowView(String title) {
        ListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(hk.com.lanberel.chao.trade.R.id.cellTextView1_1)).getText().toString().equals(title)) {
                return row;
            }
        }
        return null;
    }

    /** What the row titled "EXCH CODE" shows, "" when no such row shows. */
    private String row(String title) {
        View row = rowView(title);
        return row == null ? "" : Screen.text(row);
    }

    /** A long press on the row at from, a move to the row at to, and a lift: the list's drag and drop. */
    private void drag(int from, int to) {
        ListView list = list();
        float x = list.getWidth() / 2f;
        float fromY = list.getChildAt(from).getTop() + list.getChildAt(from).getHeight() / 2f;
        float toY = list.getChildAt(to).getTop() + list.getChildAt(to).getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        app.runFor(800);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, now + 10, MotionEvent.ACTION_UP, x, toY, 0));
        app.step();
    }
}
