/*
 * Hosts the top-level tab bar as a lazily created singleton and builds one child fragment for each
 * supported CenterTab ordinal. Selecting a tab does one of two things. Order tabs do not switch
 * tabs at all: they ask the hosting activity to show a page. Any other tab is selected, a delayed
 * disclaimer update is queued, and the previous tab index is pushed onto tabHistory. The counterId
 * read from the previous tab is then passed on to the new one. popTabHistory walks that history
 * backwards. Refresh, hide and lifecycle calls are forwarded to the selected child only while the
 * Quote tab is current.
 */
package app.obvanor;

import android.app.Fragment;
import android.os.Bundle;

import api.AppSession;
import app.AppContext;
import config.CenterTab;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarListener;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;

import java.util.ArrayList;

public final class MainTabFragment extends MarketInfoFragment implements
        TabBarListener {

    /**
     * Shared singleton, assigned only by getInstance.
     */
    public static MainTabFragment instance;
    /**
     * Raw list of boxed tab indices, one pushed per ordinary tab selection and removed from the
     * end by popTabHistory.
     */
    public final ArrayList tabHistory = new ArrayList();
    /**
     * -1 means no tab has been recorded yet, or the history has just been emptied by
     * popTabHistory.
     */
    public int lastTabIndex = -1;

    /**
     * Counter identifier carried from the previously selected tab to the newly selected one, when
     * both are ObvaNorStockHost fragments.
     */
    public String counterId = null;

    /**
     * Synchronized, so concurrent first calls still create only one instance; its arguments are an
     * empty Bundle set before it is returned.
     */
    public static synchronized MainTabFragment getInstance() {
        if (instance == null) {
            instance = new MainTabFragment();
            Bundle bundle = new Bundle();
            // Set arguments
            instance.setArguments(bundle);
        }
        return instance;
    }

    public MainTabFragment() {
        super(0);
    }

    /**
     * Does nothing unless the Quote tab is current and this fragment is visible. In that case it
     * first pushes counterId into the selected child and then refreshes the child. Failures are
     * printed, not thrown.
     */
    @Override
    public void refresh() {
        super.refresh();
        try {
            CenterTab view = this.getCurrentTabItem();
            if (view != CenterTab.Quote) {return;}
            if (this.isVisible()) {
                applyCounterId(selectedIndex);
                this.getSelectedFragment().refresh();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Passes the hide on to the selected child only for the Quote tab.
     */
    @Override
    public void hideSelected() {
        super.hideSelected();
        try {
            CenterTab view = this.getCurrentTabItem();
            if (view == CenterTab.Quote) {
                this.getSelectedFragment().hideSelected();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Maps by enum ordinal, so reordering CenterTab changes which fragment each tab gets. Ordinals
     * 0, 1, 6 and any other unlisted value return null.
     */
    @Override
    public final BaseFragment createTabFragment(CenterTab tab) {
        BaseFragment fragment = null;

        switch (tab.ordinal()) {
            case 3:
                NewsTabFragment obvaNorFragment = new NewsTabFragment(0);
                obvaNorFragment.setArguments(new Bundle());
                obvaNorFragment.setTabBarItem(new TabBarItem(getActivity().getString(
                        R.string.tab_item_news), R.drawable.tab_item_news));
                fragment = obvaNorFragment;
                break;
            case 2:
                QuoteDetailFragment quoteFragment = new QuoteDetailFragment(0);
                quoteFragment.setArguments(new Bundle());
                quoteFragment
                        .setTabBarItem(new TabBarItem(getActivity().getString(
                                R.string.tab_item_quote), R.drawable.tab_item_quote));
                fragment = quoteFragment;
                break;
            case 4:
                MarketTabFactory marketFragment = new MarketTabFactory(0);
                marketFragment.setArguments(new Bundle());
                marketFragment
                        .setTabBarItem(new TabBarItem(getActivity().getString(
                                R.string.tab_item_market), R.drawable.tab_item_market));
                fragment = marketFragment;
                break;
            case 8:
                ObvaNorFragment3 obvaNorFragment3 = new ObvaNorFragment3();
                obvaNorFragment3.setArguments(new Bundle());
                obvaNorFragment3
                        .setTabBarItem(new TabBarItem(getActivity().getString(
                                R.string.tab_item_obvanor), R.drawable.tab_item_obvanor));
                fragment = obvaNorFragment3;
                break;
            case 10:
                ObvaNorFragment2 obvaNorFragment2 = new ObvaNorFragment2(0);
                obvaNorFragment2.setArguments(new Bundle());
                obvaNorFragment2
                        .setTabBarItem(new TabBarItem(getActivity().getString(
                                R.string.tab_item_obvanor), R.drawable.tab_item_obvanor));
                fragment = obvaNorFragment2;
                break;
            case 9:
                WorldIndicesFragment worldIndicesFragment = new WorldIndicesFragment();
                worldIndicesFragment.setArguments(new Bundle());
                worldIndicesFragment.setTabBarItem(new TabBarItem(getActivity()
                        .getString(R.string.tab_item_index), R.drawable.tab_item_industry));
                fragment = worldIndicesFragment;
                break;
            case 7:
                IndustryTabFragment indusrrytabFragment = new IndustryTabFragment();

                indusrrytabFragment.setArguments(new Bundle());
                indusrrytabFragment.setTabBarItem(new TabBarItem(getActivity()
                        .getString(R.string.tab_item_industry),
                        R.drawable.tab_item_industry));
                fragment = indusrrytabFragment;
                break;
            case 5:
                DividendFragment dividendFragment = new DividendFragment();
                dividendFragment.setArguments(new Bundle());
                dividendFragment.setTabBarItem(new TabBarItem(getActivity().getString(
                        R.string.tab_item_dividend), R.drawable.tab_item_dividend));
                fragment = dividendFragment;
                break;
            case 11:
                // Order tabs carry a page number (5 here, 6 below) that onTabSelected hands to the
                // activity instead of showing this fragment. These tabs get no argument Bundle.
                final OrderFragment orderReportFragment = new OrderFragment(0);
                orderReportFragment.page = 5;
                final TabBarItem tabItem = new TabBarItem(getActivity().getString(
                        R.string.leftdrawer_orderjournal_title_text), R.drawable.tab_item_order_journal);
                // enabled is a static field on TabBarItem, so this clears it for the class, not
                // just for this one item.
                TabBarItem.enabled = false;
                orderReportFragment.setTabBarItem(tabItem);
                fragment = orderReportFragment;
                break;
            case 12:
                final OrderFragment orderOutstandingFragment = new OrderFragment(0);
                orderOutstandingFragment.page = 6;
                final TabBarItem tabItemOutstanding = new TabBarItem(getActivity().getString(
                        R.string.leftdrawer_pendingorder_title_text), R.drawable.tab_item_outstanding_order);
                TabBarItem.enabled = false;
                orderOutstandingFragment.setTabBarItem(tabItemOutstanding);
                fragment = orderOutstandingFragment;
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    /**
     * Example: with lastTabIndex 2 and the tab at index 4 tapped, this pushes 2 onto the history.
     * It then reads counterId from fragment 2, gives it to fragment 4 and sets lastTabIndex to 4.
     */
    @Override
    public final void onTabSelected(TabBar tabBar, TabBarItem item) {
        int indexOf = tabBar.getItems().indexOf(item);
        Fragment f = (Fragment) fragments.get(indexOf);
        // Order fragments return before super.onTabSelected. No history entry is pushed, and
        // lastTabIndex keeps its old value.
        if (f instanceof OrderFragment) {
            OrderFragment orderFragment = (OrderFragment) f;
            ((BeforeLoginMainActivity) getActivity()).showPage(orderFragment.page);
            return;
        }
        super.onTabSelected(tabBar, item);
        tabBar.getItems().indexOf(item);
        try {
            CenterTab view = getCurrentTabItem();
            // Dividend and ObvaNor get the mode 0 disclaimer and News gets none. Other tabs get
            // mode 1 only when isUpdateForced is false. Each is sent 100 ms later.
            if (view == CenterTab.Dividend || view == CenterTab.ObvaNor) {
                AppContext.postDelayed(new DelayedDisclaimerTask(this, 0), 100L);
            } else if (view != CenterTab.News) {
                if (!ExtendedApplication.isUpdateForced) {
                    AppContext.postDelayed(new DelayedDisclaimerTask(this, 1), 100L);
                }
            }
        } catch (Throwable t) {
            // a failed disclaimer update is ignored
        }
        try {
            // The very first selection pushes 0, so going back from it returns to the first tab.
            if (this.lastTabIndex == -1) {
                tabHistory.add(0);
            } else {
                tabHistory.add(this.lastTabIndex);
            }
            // The counter is read from the tab being left, before lastTabIndex is overwritten
            // below.
            if (this.lastTabIndex == -1) {
                loadCounterId(0);
            } else {
                loadCounterId(this.lastTabIndex);
            }
            applyCounterId(tabBar.getItems().indexOf(item));
            this.lastTabIndex = tabBar.getItems().indexOf(item);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * A tab that is not a ObvaNorStockHost fails the cast inside the try, so counterId keeps its
     * previous value.
     */
    public void loadCounterId(int id) {
        // A bad index is caught here as well as a failed cast, so counterId only changes when the
        // read succeeds.
        try {
            this.counterId = ((ObvaNorStockHost) fragments.get(id)).getCounterID();
        } catch (Throwable t) {
            t.getMessage();
            t.printStackTrace();
        }
    }

    /**
     * Returns true when a previous tab was restored and false when the history was empty. It also
     * returns true when an exception was caught.
     */
    public boolean popTabHistory() {
        try {
            if (this.tabHistory.size() > 0) {
                this.tabHistory.size();
                // The listener is detached during selectTab so the programmatic selection does not
                // run onTabSelected. Otherwise that would push a new history entry and queue
                // another disclaimer.
                tabBar.setTabBarListener(null);
                // Takes the most recently pushed index. The raw list needs the cast back to
                // Integer.
                selectTab(((Integer) this.tabHistory.remove(this.tabHistory.size() - 1)).intValue());
                tabBar.setTabBarListener(this);
                // Example: with history [0, 3], going back selects 3 and leaves [0], and
                // lastTabIndex takes selectedIndex. From [3], going back leaves an empty list and
                // lastTabIndex returns to -1.
                if (this.tabHistory.size() == 0) {
                    lastTabIndex = -1;
                } else {
                    lastTabIndex = selectedIndex;
                }
                return true;
            }
            this.tabHistory.size();
            lastTabIndex = -1;
            return false;
        } catch (Throwable t) {
            t.printStackTrace();
            return true;
        }
    }

    /**
     * Tabs that are not a ObvaNorStockHost are skipped through the caught cast failure.
     */
    public void applyCounterId(int selectedIndex) {
        try {
            ((ObvaNorStockHost) this.fragments.get(selectedIndex)).updateCounter(this.counterId);
        } catch (Throwable t) {
            t.getMessage();
            t.printStackTrace();
        }
    }

    /**
     * Applies the index bar setting from the current session's user settings. Any failure, such as
     * a missing session or index quote fragment, is printed and ignored.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            getIndexQuoteFragment().setIndexBarDisabled(
                    AppSession.current.getUserSetting().shouldIndexBarDisabled());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Mirrors hideSelected: while the Quote tab is current, the selected child is hidden when this
     * fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            CenterTab view = this.getCurrentTabItem();
            if (view != CenterTab.Quote) {return;}

            this.getSelectedFragment().hideSelected();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Same steps as refresh: only for a visible Quote tab, counterId is reapplied before the child
     * refreshes.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            CenterTab view = this.getCurrentTabItem();

            if (view != CenterTab.Quote) {return;}
            if (this.isVisible()) {
                applyCounterId(selectedIndex);
                this.getSelectedFragment().refresh();
            }
        } catch (Throwable t) {
            t.printStackTrace();

        }
    }

}
