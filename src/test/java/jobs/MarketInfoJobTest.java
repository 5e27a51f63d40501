package jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.obvanor.MarketInfoFragment;

import hk.com.lanberel.chao.trade.R;
import hk.lanberel.ketradepro.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppHarness;
import testsupport.Screen;

import trade.callbacks.TradeWrapper;

/**
 * Job 18: the sample market-info screen, hk/lanberel/ketradepro/MainActivity: MarketInfoFragment
 * on the NullMarketCallbacks host, a drawer that back closes first, tabs filled from the local
 * server's market information service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1000dp")
public class MarketInfoJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void theSampleScreenShowsMarketInfoAndBackClosesItsDrawerFirst() {
        MainActivity main = (MainActivity) app.start(MainActivity.class);
        app.waitFor(() -> main.contentFragment.getView() != null);
        assertTrue(main.contentFragment instanceof MarketInfoFragment);
        assertTrue(TradeWrapper.getWrapperInstance() != null);

        // the index bar and the tabs fill from the server
        app.waitFor(() -> Screen.shown(main.contentFragment.getIndexQuoteFragment()).contains("18521.36"));
        Fragment market = app.selectTab(main.contentFragment, "Market");
        app.waitFor(() -> Screen.shown(market).contains("HSCEI") && Screen.shown(market).contains("6540.12"));
        Fragment dividends = app.selectTab(main.contentFragment, "Dividends");
        app.waitFor(() -> Screen.shown(dividends).contains("Final dividend"));

        // the drawer: opened (as the edge swipe does), back closes it and leaves the screen open
        DrawerLayout drawer = (DrawerLayout) app.view("drawer_layout");
        View navigation = main.findViewById(R.id.nav_view);
        drawer.p(Gravity.START);
        app.step();
        assertTrue(drawer.m(navigation));
        main.onBackPressed();
        app.step();
        assertFalse(drawer.m(navigation));
        assertFalse(main.isFinishing());
        // with the drawer closed, back leaves the screen
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
