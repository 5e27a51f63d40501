/*
 * Hosts the post-login tabs, swapping fragments into one container by tab index through switchTab.
 * Fragments are created on first use and kept in fragmentCache, so revisiting a tab reuses its
 * instance, and currentTab turns a repeat selection of the showing tab into a no-op. Index 0 never
 * uses the container: it opens QuotePriceActivity with the back buttons shown and the left drawer
 * button and order history header hidden. onCreate creates the cache before showing tab 4, because
 * switchTab reads it.
 */
package hk.com.lanberel.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.AccountPortfolioFragment;
import hk.com.lanberel.ui.fragment.AccountSummaryFragment;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.DerivativeSelectFragment;
import hk.com.lanberel.ui.fragment.OrderHistoryFragment;
import hk.com.lanberel.ui.fragment.SettingFragment;
import hk.com.lanberel.ui.fragment.WatchListFragment;

import java.util.HashMap;

public class AfterLoginMainActivity extends ExtendedActivity {

    /**
     * Index of the tab now in the container. It starts at -1 so that whatever index the first
     * switchTab receives counts as a change.
     */
    public int currentTab = -1;
    /**
     * Raw map from the autoboxed tab index to its Fragment. switchTab fills it and nothing clears
     * it, so each tab's fragment lives as long as this activity.
     */
    public HashMap fragmentCache;

    @Override
    public final void initViews() {
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentCache = new HashMap();
        // Opens the account summary tab first. fragmentCache must already exist here, or switchTab
        // throws when it reads the map.
        switchTab(4);
    }

    @Override
    public final boolean onEvent(int target, int event, Object data) {
        return false;
    }

    public final void switchTab(int index) {
        // The drawer is closed on every call, including index 0 and a repeat selection of the
        // current tab.
        this.closeDrawer();
        if (index == 0) {
            // Index 0 launches a separate activity and returns, so neither currentTab nor the
            // cache is touched for it.
            Intent intent = new Intent(this, QuotePriceActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            intent.putExtra(OrderHistoryFragment.HEADER_VISIBLE_KEY, false);
            startActivity(intent);
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        // The transaction is begun before the repeat check, and when index equals currentTab it is
        // left uncommitted.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentTab == index) {
            return;
        }

        // get autoboxes index to an Integer, which matches the Integer keys that put autoboxes
        // below.
        Fragment fragment = (Fragment) fragmentCache.get(index);

        if (index == 0) {
            getActionBarFragment().setRightDrawerVisible(true);
            getFooterBarFragment().setVisible(false);


        } else {
            getActionBarFragment().setRightDrawerVisible(false);
            getFooterBarFragment().setVisible(true);
        }

        // Each index is created only once. An index outside 0 to 6 leaves fragment null, and that
        // null is cached.
        if (fragment == null) {
            if (index == 0) {
                fragment = new DerivativeSelectFragment(0);
            } else if (index == 1) {
                fragment = new WatchListFragment();
            } else if (index == 2) {
                // Tabs 2 and 3 both use OrderHistoryFragment and differ only in filter and header.
                // Tab 2 uses MODE_ORDER_HISTORY with the pending header; tab 3 uses
                // MODE_CLIENT_ORDER with the journal header.
                fragment = new OrderHistoryFragment();
                OrderHistoryFragment orderHistoryFragment = (OrderHistoryFragment) fragment;
                orderHistoryFragment.setFilter(OrderHistoryFragment.MODE_ORDER_HISTORY);
                String headerText = ExtendedApplication.appContext.getString(R.string.orderhistory_pending_header_text);
                orderHistoryFragment.setHeaderText(headerText);
            } else if (index == 3) {
                fragment = new OrderHistoryFragment();
                OrderHistoryFragment orderHistoryFragment = (OrderHistoryFragment) fragment;
                orderHistoryFragment.setFilter(OrderHistoryFragment.MODE_CLIENT_ORDER);
                String headerText = ExtendedApplication.appContext.getString(R.string.orderhistory_journal_header_text);
                orderHistoryFragment.setHeaderText(headerText);
            } else if (index == 4) {
                fragment = new AccountSummaryFragment();
            } else if (index == 5) {
                fragment = new AccountPortfolioFragment();
            } else if (index == 6) {
                fragment = new SettingFragment();
            }
            fragmentCache.put(index, fragment);
        } else if (index == 2) {
            OrderHistoryFragment orderHistoryFragment = (OrderHistoryFragment) fragment;
            orderHistoryFragment.setFilter(OrderHistoryFragment.MODE_ORDER_HISTORY);
        } else if (index == 3) {
            OrderHistoryFragment orderHistoryFragment = (OrderHistoryFragment) fragment;
            orderHistoryFragment.setFilter(OrderHistoryFragment.MODE_CLIENT_ORDER);
        }
        // replace swaps out whatever fragment fragmentContainerLayout holds. currentTab is updated
        // only after the commit has been scheduled.
        fragmentTransaction.replace(R.id.fragmentContainerLayout, fragment);
        fragmentTransaction.commit();
        currentTab = index;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_after_login_main;
    }
}
