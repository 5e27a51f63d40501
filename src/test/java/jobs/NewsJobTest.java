/*
 * Drives the news tab through Robolectric against the harness's local server. newsList logs in,
 * opens the quote page from the drawer, switches to its News tab and waits for headlines. open
 * taps one story's row and waits for its detail screen. Both tests repeat this navigation: one
 * checks a text story shown in the web view, the other a story whose body is a PDF address that is
 * downloaded and handed to a viewer.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.obvanor.MainTabFragment;
import app.obvanor.NewsListFragment;
import app.obvanor.NewsTabFragment;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.AYNewsDetailActivity;
import hk.lanberel.ketradepro.marketinfo.models.News;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;
import testsupport.Screen;

/** Job 8: the news tab, a story, and its attachment. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

    /**
     * A fresh harness for each test; every helper reaches the app, its screens and the local
     * server through it.
     */
    @Rule
    public final AppHarness app = new AppHarness();

    /** Logs in, opens the quote page's News tab and waits for its first list's headlines. */
    private NewsListFragment newsList() {
        app.login("C001", "pass1234");
        app.clickItem("leftDrawerList", 3);
        // Drawer entry 3 is the quote page; its tab bar only exists once MainTabFragment has been
        // created and shown.
        app.waitFor(() -> MainTabFragment.instance != null && MainTabFragment.instance.isVisible());
        View tab = withText(Screen.find(app.current(), "tab_bar"), app.current().getString(R.string.tab_item_news));
        // The matched label can sit inside the tab without its own listener, so climb the parents
        // until one carries the click listener.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        NewsTabFragment news = (NewsTabFragment) MainTabFragment.instance.getSelectedFragment();
        NewsListFragment list = (NewsListFragment) news.fragments.get(news.selectedIndex);
        // Six headlines loaded and more than one row laid out, so the test can read positions 0 to
        // 5 and the visible text.
        app.waitFor(() -> list.listView.getCount() >= 6 && list.listView.getChildCount() > 1);
        return list;
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the string exactly; null
     * when no view in the tree matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the headline of the story and waits for the story's screen. */
    private AYNewsDetailActivity open(NewsListFragment list, String id) {
        ListView rows = list.listView;
        int position = -1;
        // There is no break, so with a repeated id the last matching position wins.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) instanceof News && id.equals(((News) rows.getItemAtPosition(i)).getId())) {
                position = i;
            }
        }
        assertTrue("no headline " + id, position >= 0);
        // Scrolling and stepping make the list lay the row out; the click needs its child view,
        // indexed from the first visible position, e.g. position 7 with 4 first visible is child
        // 3.
        rows.setSelection(position);
        app.step();
        rows.performItemClick(rows.getChildAt(position - rows.getFirstVisiblePosition()), position, rows.getItemIdAtPosition(position));
        AYNewsDetailActivity detail = app.waitForActivity(AYNewsDetailActivity.class, AppHarness.TIMEOUT_MS);
        // The activity starts before its story arrives, so wait until the news is set and its
        // content shown.
        app.waitFor(() -> detail.news != null && detail.contentLayout.getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void headlinesLeadToTheStory() {
        NewsListFragment list = newsList();
        // newest first, as the server has them
        String screen = app.screenText();
        assertTrue(screen, screen.contains("Tencent announces share buy-back"));
        assertTrue(screen, screen.contains("Hong Kong stocks set to open higher"));
        // Server order is newest first, so N1002 heads the list and N1006 is sixth.
        assertEquals("N1002", ((News) list.listView.getItemAtPosition(0)).getId());
        assertEquals("N1006", ((News) list.listView.getItemAtPosition(5)).getId());

        AYNewsDetailActivity detail = open(list, "N1001");
        assertEquals("N1001", detail.newsId);
        assertEquals("Hong Kong stocks set to open higher", detail.titleView.getText().toString());
        assertEquals(View.VISIBLE, detail.webView.getVisibility());
        assertEquals(View.INVISIBLE, detail.downloadButton.getVisibility());
        // A text story is loaded into the web view as data with a base URL; that last load must
        // equal the story text.
        String shown = shadowOf(detail.webView).getLastLoadDataWithBaseURL().data;
        assertEquals("Hong Kong stocks are set to open higher, following gains in Asian markets overnight. "
                + "Technology shares lead the advance.", shown);
    }

    @Test
    public void attachmentIsDownloadedAndOpened() throws Exception {
        AYNewsDetailActivity detail = open(newsList(), "N1002");
        // the story is the announcement: a download button instead of the text
        assertEquals(View.VISIBLE, detail.downloadButton.getVisibility());
        assertEquals(detail.getString(R.string.news_detail_download_attachment), detail.downloadButton.getText().toString());
        String address = detail.news.getStory();
        // For an attachment story the story field holds the PDF's address on the local server.
        assertTrue(address, address.startsWith(app.server.webUrl("/api/News/Attachment")) && address.endsWith(".pdf"));
        File saved = new File(detail.getAttachmentFilePath());
        assertTrue(!saved.exists());

        // The wait below checks only the last external intent, which must be the chooser, and
        // needs the file saved too.
        app.click("button_textview");
        // (a permission prompt the app raises on the way is an external intent too)
        app.waitFor(() -> saved.exists() && !app.externalIntents().isEmpty()
                && Intent.ACTION_CHOOSER.equals(app.externalIntents().get(app.externalIntents().size() - 1).getAction()));
        byte[] served;
        try (InputStream in = new URL(address).openStream()) {
            served = in.readAllBytes();
        }
        // The same address is fetched directly; its first five bytes, read as Latin-1, must begin
        // with the PDF signature, and the saved copy must match the served length.
        assertTrue(new String(served, 0, 5, "ISO-8859-1").startsWith("%PDF"));
        assertEquals(served.length, Files.readAllBytes(saved.toPath()).length);

        // the file goes to a viewer, and the button now opens it
        Intent view = app.externalIntents().get(app.externalIntents().size() - 1).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertNotNull(view.getData());
        assertEquals("content", view.getData().getScheme());
        assertEquals(detail.getString(R.string.news_detail_open_attachment), detail.downloadButton.getText().toString());
    }
}
