/*
 * Builds a two-level tabbed trade-detail screen. createPageFragment creates a PortfolioTabFragment
 * whose top tabs are one TabFragment per recognised market code in ExtendedApplication.emptyArray.
 * Each of those tabs holds four pages (detail, cancel order, info, stock list) bound to its
 * market. onResume then finds the view pager through that tab bar fragment, attaches a
 * TabPagerAdapter over tabItems and selects initialTab, so createPageFragment must have run before
 * onResume. The broadcast receiver is registered in onResume and unregistered in onPause, which
 * keeps the two calls paired across each resume/pause cycle.
 */
package hk.com.lanberel.ui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.f0_2;

import app.AppContext;

import app.treeview.ClickHandler;

import app.util.BroadcastHelper;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.CancelOrderFragment;
import hk.com.lanberel.ui.fragment.CnTradeDetailFragment;
import hk.com.lanberel.ui.fragment.CnTradeInfoFragment;
import hk.com.lanberel.ui.fragment.CreditSummaryFragment;
import hk.com.lanberel.ui.fragment.StockListFragment;
import hk.com.lanberel.ui.tabbar.LockableViewPager;
import hk.com.lanberel.ui.view.PressedEffectImageButton;

import api.RequestSender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import tab.PageItemMode;
import tab.PortfolioTabFragment;
import tab.TabFragment;
import tab.TabItem;
import tab.PageItemMode;
import tab.TabPagerAdapter;

public class CNTradeDetailActivity extends BeforeLoginMainActivity{
    public LockableViewPager viewPager;
    /**
     * Tab to open first, read from the "initTab" intent extra in createPageFragment (default 0).
     * onResume applies it to the pager, and it is also passed to every CnTradeDetailFragment.
     */
    public int initialTab;
    public PressedEffectImageButton refreshButton;
    public FrameLayout fixedHeader;
    public CreditSummaryFragment tradeFragment;
    /**
     * Top-level market tabs, replaced by the list built in createPageFragment and handed to the
     * pager adapter in onResume.
     */
    public ArrayList<TabItem> tabItems = new ArrayList<TabItem>();
    /**
     * Every market TabFragment created by createPageFragment is appended here; the list is final
     * and is never cleared in this class.
     */
    public final ArrayList<TabFragment> tabFragments = new ArrayList<TabFragment>();
    public PortfolioTabFragment tabBarFragment;
    /**
     * Registered in onResume and unregistered in onPause against the global context, so it
     * receives broadcasts only while this activity is resumed.
     */
    public final f0_2 receiver2 = new f0_2(this, 14);

    @Override
    public final void onPause() {
        super.onPause();
        // Must use the same global context that onResume registered the receiver on.
        AppContext.getGlobalContext().unregisterReceiver(receiver2);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The filter is rebuilt on every resume because onPause removes the registration each
        // time.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("gotoQueryDetail");
        filter.addAction("changeMarket");
        filter.addAction("reloadDatainTrade");
        BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), receiver2, filter);
        fixedHeader = (FrameLayout)findViewById(R.id.fixedHeader);
        // tabBarFragment is only assigned in createPageFragment, so that method must have run
        // before the first resume or this lookup dereferences null.
        viewPager = (LockableViewPager) findViewById(tabBarFragment.getViewPagerID());
        // A new adapter is created on each resume over the current tabItems, so the pager shows
        // the list set by the latest createPageFragment call.
        viewPager.setAdapter(new TabPagerAdapter(this.getFragmentManager(), tabItems, this));
        // Example: launching with initTab 2 opens the third top-level tab, with smooth scrolling
        // requested.
        viewPager.setCurrentItem(initialTab, true);

        // The refresh button belongs to the tab bar fragment; it is made visible here and given a
        // ClickHandler built with 7.
        refreshButton = tabBarFragment.getRefreshButton();
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new ClickHandler(7));
    }

    @Override
    public final void selectDrawerItem(int idx){
        super.selectDrawerItem(idx);
        // After the base drawer handling, the footer is forced to show the provider disclaimer
        // text.
        getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
        getFooterBarFragment().setVisible(true);
    }
    @Override
    public final Fragment createPageFragment(int position) {
        // A portfolio enquiry is sent every time this page fragment is built, before any tabs
        // exist.
        RequestSender.sendPortfolioEnquiry();
        Intent i = getIntent();
        initialTab = i.getIntExtra("initTab", 0);

        PortfolioTabFragment r = this.tabBarFragment = new PortfolioTabFragment();

        // Hides the view of the standard action bar fragment; this screen shows the tab bar layout
        // set at the end of this method instead.
        getFragmentManager().findFragmentById(R.id.actionbarFragment).getView().setVisibility(View.GONE);
        r.setTabbarMode(PageItemMode.TEXT);
        r.setSwipeAble(false);
        r.setHighlightEnabled(true);
        ArrayList<TabItem> tabPages = new ArrayList<TabItem>();
        ArrayList<TabItem> arraylist = new ArrayList<TabItem>();
        // Market codes come from ExtendedApplication.emptyArray; their order decides the tab
        // order, and an empty array yields no tabs.
        List<String> mySearchSpecList = Arrays.asList(ExtendedApplication.emptyArray);
        ListIterator<String> it = mySearchSpecList.listIterator();
        TabFragment tabFragment = null;
        // Each pass peeks at the current element through nextIndex() and advances only with
        // it.next() at the end, so all four checks see the same code. At most one branch matches
        // an element, and the last check uses contains. Example: ["SHA","US"] yields two tabs, SHA
        // then US.
        while(it.hasNext()) {

            if (mySearchSpecList.get(it.nextIndex()).equals("SHA") ) {
                tabFragment = new TabFragment();

                tabFragment.setTabbarMode(PageItemMode.TEXT);
                tabPages = new ArrayList<TabItem>();
                // Pages are numbered 1 to 4 in the same order for every market; the branches
                // differ only in the market code passed to the four fragments.
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item1_text, CnTradeDetailFragment.newInstance(initialTab, "SHA"), 1));
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item2_text, CancelOrderFragment.newInstance("SHA"), 2));
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item3_text, CnTradeInfoFragment.newInstance("SHA"), 3));
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item4_text, StockListFragment.newInstance("SHA"), 4));
                tabFragment.setPageItems(tabPages);

                tabFragments.add(tabFragment);
                // The tab's page index is the first position of "SHA" in the array, so a
                // duplicated code produces a second tab with the same index.
                arraylist.add(TabFragment.createTabItemWithImageAndPage(R.string.CN_watchlist_item1_text, tabFragment, mySearchSpecList.indexOf("SHA")));
            }
            if (mySearchSpecList.get(it.nextIndex()).equals("HKEX")) {
                tabFragment = new TabFragment();

                tabFragment.setTabbarMode(PageItemMode.TEXT);
                tabPages = new ArrayList<TabItem>();
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item1_text, CnTradeDetailFragment.newInstance(initialTab, "HKEX"), 1));
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item2_text, CancelOrderFragment.newInstance("HKEX"), 2));
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item3_text, CnTradeInfoFragment.newInstance("HKEX"), 3));
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item4_text, StockListFragment.newInstance("HKEX"), 4));

                tabFragment.setPageItems(tabPages);

                tabFragments.add(tabFragment);
                arraylist.add(TabFragment.createTabItemWithImageAndPage(R.string.CN_watchlist_item2_text, tabFragment, mySearchSpecList.indexOf("HKEX")));
            }
            if (mySearchSpecList.get(it.nextIndex()).equals("US")) {
                tabFragment = new TabFragment();

                tabFragment.setTabbarMode(PageItemMode.TEXT);
                tabPages = new ArrayList<TabItem>();
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item1_text, CnTradeDetailFragment.newInstance(initialTab, "US"), 1));
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item2_text, CancelOrderFragment.newInstance("US"), 2));
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item3_text, CnTradeInfoFragment.newInstance("US"), 3));
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item4_text, StockListFragment.newInstance("US"), 4));

                tabFragment.setPageItems(tabPages);

                tabFragments.add(tabFragment);
                arraylist.add(TabFragment.createTabItemWithImageAndPage(R.string.CN_watchlist_item3_text, tabFragment, mySearchSpecList.indexOf("US")));
            }
            if (mySearchSpecList.get(it.nextIndex()).contains("OTHER")) {
                tabFragment = new TabFragment();

                tabFragment.setTabbarMode(PageItemMode.TEXT);
                tabPages = new ArrayList<TabItem>();
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item1_text, CnTradeDetailFragment.newInstance(initialTab, "OTHER"), 1));
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item2_text, CancelOrderFragment.newInstance("OTHER"), 2));
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item3_text, CnTradeInfoFragment.newInstance("OTHER"), 3));
                tabPages.add(TabFragment.createTabItemWithPage(R.string.CN_trade_detail_item4_text, StockListFragment.newInstance("OTHER"), 4));

                tabFragment.setPageItems(tabPages);

                tabFragments.add(tabFragment);
                arraylist.add(TabFragment.createTabItemWithImageAndPage(R.string.CN_watchlist_item4_text, tabFragment, mySearchSpecList.indexOf("OTHER")));
            }
            it.next();
        }


        // The freshly built list replaces tabItems so the adapter created in onResume uses it.
        tabItems = arraylist;

        r.setPageItems(tabItems);

        // Tab bar layout; onResume later finds the pager and refresh button through this fragment.
        r.setLayoutID(R.layout.view_top_bar_2);

        return r;
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cntrade;
    }

}
