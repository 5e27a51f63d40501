/*
 * Builds a tabbed watchlist screen on BeforeLoginMainActivity, with an eight-row settings drawer
 * and a broadcast receiver that is registered only while the activity is resumed. onResume
 * registers titleReceiver for "changeActionBarTitleText" and onPause unregisters it, so the two
 * calls must stay paired. createPageFragment builds a nested TabFragment tree and also stores its
 * root in tabFragment. Every drawer selection resets the footer to the lanberel disclaimer, hides
 * the action bar and shows the right drawer button. A user without a logged-in session is sent to
 * login after creation.
 */
package hk.com.lanberel.ui.activity;

import util.IntentFilterFactory;

import android.app.Fragment;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.f0_2;

import api.AppSession;

import app.AppContext;
import app.adapter.LeftDrawerAdapter;
import tab.PageItemMode;
import tab.TabItem;
import tab.TabFragment;
import app.util.BroadcastHelper;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.fragment.WatchlistFragment;

import java.util.ArrayList;

public class CNTradeActivity extends BeforeLoginMainActivity {

    /**
     * Root of the tree most recently built by createPageFragment. It is null before the first call
     * and replaced by each later call.
     */
    public TabFragment tabFragment;
    /**
     * One receiver instance, created with this activity, serves every resume and pause cycle.
     */
    public final f0_2 titleReceiver = new f0_2(this, 13);

    @Override
    public LeftDrawerAdapter getLeftDrawerListViewAdapter() {
        LeftDrawerAdapter adapter = new LeftDrawerAdapter(R.layout.cell_custom_grid);
        // Each row takes a title, a subtitle and trailing text. Several subtitles are fixed
        // Chinese literals rather than string resources, so they do not follow the app language.
        adapter.addSubtitleItem(getString(R.string.CN_leftdrawer_item_1_title_text), "英語", ">");

        adapter.addSubtitleItem(getString(R.string.CN_leftdrawer_item_2_title_text), "", "");

        SettingManager settingManager = SettingManager.INSTANCE;

        // Row 3's subtitle follows the theme setting: 100 gives subtitle 1, 101 gives subtitle 2,
        // and any other value gives an empty string. The setting is read once, when the adapter is
        // built.
        adapter.addSubtitleItem(getString(R.string.CN_leftdrawer_item_3_title_text), settingManager.getThemeSetting() == 100 ? getResources().getString(R.string.CN_leftdrawer_item_3_subtitle_1_text) : settingManager.getThemeSetting() == 101 ? getResources().getString(R.string.CN_leftdrawer_item_3_subtitle_2_text) : "", ">");

        adapter.addSubtitleItem(getString(R.string.CN_leftdrawer_item_4_title_text), "紅漲綠跌", ">");

        adapter.addSubtitleItem(getString(R.string.CN_leftdrawer_item_5_title_text), "重設啟動", ">");

        adapter.addSubtitleItem(getString(R.string.CN_leftdrawer_item_6_title_text), "", ">");
        adapter.addSubtitleItem(getString(R.string.CN_leftdrawer_item_7_title_text), "", "");

        adapter.addSubtitleItem(getString(R.string.CN_leftdrawer_item_8_title_text), "", ">");
        return adapter;
    }

    @Override
    public final void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        // Login is started, but this activity is not finished.
        if (!AppSession.INSTANCE.isLoggedIn()) {
            ExtendedApplication.instance.startLoginActivity(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntentFilter titleFilter = IntentFilterFactory.create("changeActionBarTitleText");
        // The receiver is registered on the global context, not on the activity, so onPause must
        // unregister it from that same context.
        BroadcastHelper.register(AppContext.getGlobalContext(), this.titleReceiver, titleFilter);
    }

    @Override
    public void onPause() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered
        // on this context, so this depends on the registration made in onResume.
        AppContext.getGlobalContext().unregisterReceiver(this.titleReceiver);
        super.onPause();
    }

    @Override
    public final void selectDrawerItem(int position) {
        super.selectDrawerItem(position);
        // isLoggedIn is the constant true, so every position hides the action bar and shows the
        // right drawer button. position itself is used only by the superclass call.
        boolean isLoggedIn = true;
        this.getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
        this.getFooterBarFragment().setVisible(true);
        this.getFooterBarFragment().setDisclaimerURL(ExtendedApplication.getDisclaimerUrl());
        this.getActionBarFragment().setVisible(!isLoggedIn);
        this.getActionBarFragment().setRightDrawerVisible(isLoggedIn);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cntrade;
    }

    @Override
    public final Fragment createPageFragment(int pageId) {
        // pageId is ignored, and each call builds a new tree. The outer bar has no swipe and no
        // highlight, and holds three tabs. Each tab is a TabFragment with five WatchlistFragment
        // pages.
        this.tabFragment = new TabFragment();
        this.tabFragment.setTabbarMode(PageItemMode.TEXT);
        this.tabFragment.setSwipeAble(false);
        this.tabFragment.setHighlightEnabled(false);
        // arrayList collects the three outer tabs. Each one wraps an inner TabFragment with its
        // own page list.
        ArrayList<TabItem> arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList();
        // First inner tab, with five pages: "SHA" under item1, "HKEX" under item2, and "US" three
        // times under item3. Each page gets its own newInstance call.
        TabFragment tf = new TabFragment();
        tf.setTabbarMode(PageItemMode.TEXT);
        ArrayList<TabItem> arrayList3 = new ArrayList<>();
        arrayList3.add(TabFragment.createTabItem(R.string.CN_watchlist_item1_text, WatchlistFragment.newInstance("SHA")));
        arrayList3.add(TabFragment.createTabItem(R.string.CN_watchlist_item2_text, WatchlistFragment.newInstance("HKEX")));
        arrayList3.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, WatchlistFragment.newInstance("US")));
        arrayList3.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, WatchlistFragment.newInstance("US")));
        arrayList3.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, WatchlistFragment.newInstance("US")));

        tf.setPageItems(arrayList3);
        // All three outer tabs use the same title resource, CN_Tabbar_item_3_title_text.
        arrayList.add(TabFragment.createTabItem(R.string.CN_Tabbar_item_3_title_text, tf));

        // The second and third inner tabs repeat the first tab's five-page setup, each with a new
        // list and new newInstance calls.
        TabFragment watchItem1 = new TabFragment();
        watchItem1.setTabbarMode(PageItemMode.TEXT);
        ArrayList<TabItem> watchlistArrayList1 = new ArrayList<>();
        watchlistArrayList1.add(TabFragment.createTabItem(R.string.CN_watchlist_item1_text, WatchlistFragment.newInstance("SHA")));
        watchlistArrayList1.add(TabFragment.createTabItem(R.string.CN_watchlist_item2_text, WatchlistFragment.newInstance("HKEX")));
        watchlistArrayList1.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, WatchlistFragment.newInstance("US")));
        watchlistArrayList1.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, WatchlistFragment.newInstance("US")));
        watchlistArrayList1.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, WatchlistFragment.newInstance("US")));

        watchItem1.setPageItems(watchlistArrayList1);
        arrayList.add(TabFragment.createTabItem(R.string.CN_Tabbar_item_3_title_text, watchItem1));

        TabFragment watchItem2 = new TabFragment();
        watchItem2.setTabbarMode(PageItemMode.TEXT);
        ArrayList<TabItem> watchlistArrayList2 = new ArrayList<>();
        watchlistArrayList2.add(TabFragment.createTabItem(R.string.CN_watchlist_item1_text, WatchlistFragment.newInstance("SHA")));
        watchlistArrayList2.add(TabFragment.createTabItem(R.string.CN_watchlist_item2_text, WatchlistFragment.newInstance("HKEX")));
        watchlistArrayList2.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, WatchlistFragment.newInstance("US")));
        watchlistArrayList2.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, WatchlistFragment.newInstance("US")));
        watchlistArrayList2.add(TabFragment.createTabItem(R.string.CN_watchlist_item3_text, WatchlistFragment.newInstance("US")));

        watchItem2.setPageItems(watchlistArrayList2);
        arrayList.add(TabFragment.createTabItem(R.string.CN_Tabbar_item_3_title_text, watchItem2));
        // The root gets its pages only after all three inner tabs are built. view_top_bar_1 is set
        // on the root last, just before it is returned.
        this.tabFragment.setPageItems(arrayList);
        this.tabFragment.setLayoutID(R.layout.view_top_bar_1);

        return this.tabFragment;


    }
}
