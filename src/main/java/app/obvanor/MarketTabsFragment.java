/*
 * Builds the market tab bar. onCreate chooses an ordered list of ListType values from AppConfig
 * and turns each one into a tab fragment with createTabFragment, storing them in the inherited
 * fragments list. While the view exists, a receiver listens on the global context for
 * "MarketTabAction" broadcasts; it is registered in onViewCreated and removed in onDestroyView.
 * getCurrentTabItem and setCurrentTabItem translate between the inherited selectedIndex and a
 * ListType.
 */
package app.obvanor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.f0_2;

import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.chao.trade.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.AppContext;

import config.AppConfig;
import config.IndexType;
import config.ListType;

import app.util.BroadcastHelper;

public class MarketTabsFragment extends TabBarFragment {
    public ArrayList tabItems;
    private BroadcastReceiver marketTabReceiver;

    public MarketTabsFragment() {
    }

    public MarketTabsFragment(final int ignored) {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        final ArrayList<IndexType> indexesTable = AppConfig.getInstance().getIndexesTable();

        // There are three layouts. When the config flag is set, three ranking tabs appear.
        // Otherwise six stock lists appear, with an Indexes tab in front only when the indexes
        // table from AppConfig has entries.
        if (AppConfig.getInstance().isPhillip_logic()) {
            tabItems = new ArrayList(Arrays.asList(ListType.TopVolume, ListType.TopGainers, ListType.TopLosers));
        } else {
            tabItems = indexesTable.size() == 0
                    ? new ArrayList(Arrays.asList(ListType.Top20Stock, ListType.Top20Warrant, ListType.Top20CBBC, ListType.BlueChips, ListType.RedChips, ListType.HShares))
                    : new ArrayList(Arrays.asList(ListType.Indexes, ListType.Top20Stock, ListType.Top20Warrant, ListType.Top20CBBC, ListType.BlueChips, ListType.RedChips, ListType.HShares));

        }

        ListType listType;
        final ArrayList fragments = new ArrayList();

        for (final Object tabItem1 : tabItems) {
            listType = (ListType) tabItem1;
            // Types with no fragment are skipped here but remain in tabItems.
            final BaseFragment fragment = createTabFragment(listType);

            if (fragment != null) {
                fragments.add(fragment);
            }
        }

        // Set in onCreate, so the list exists before any view callback runs.
        this.fragments = fragments;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // inflate layout
        return inflater.inflate(R.layout.fragment_market, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = AppContext.getGlobalContext();
        final IntentFilter intentFilter = new IntentFilter("MarketTabAction");

        // The receiver is built with this fragment and code 28 and kept in a field so that
        // onDestroyView can unregister the same instance.
        marketTabReceiver = new f0_2(this, 28);
        BroadcastHelper.registerReceiver(context, marketTabReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset skip unregistering on a second call or when nothing was
        // registered, where unregisterReceiver would throw IllegalArgumentException.
        if (marketTabReceiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(marketTabReceiver);
            marketTabReceiver = null;
        }
        super.onDestroyView();
    }

    public ListType getCurrentTabItem() {
        // A selectedIndex past the end, such as 7 with three tabs, returns ListType.None instead
        // of throwing IndexOutOfBoundsException.
        if (selectedIndex < tabItems.size()) {
            return (ListType) tabItems.get(selectedIndex);
        } else {
            return ListType.None;
        }
    }

    /**
     * Returns null for any ordinal without a case, including 0 and 9, so callers must check the
     * result. Every other case builds a fragment whose tab title comes from a string resource.
     */
    public BaseFragment createTabFragment(final ListType listType) {
        final BaseFragment fragment;

        // cases are ListType ordinals
        switch (listType.ordinal()) {
            // indexes
            case 1: {
                // Only the indexes tab is given an explicit empty argument Bundle; the table tabs
                // come from MarketTableStockFragment.newInstance.
                fragment = new IndexesTabFragment(0);
                fragment.setArguments(new Bundle());
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_indexes)));
            }
            break;

            // stocks
            case 2: {
                fragment = MarketTableStockFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_top20stock)));
            }
            break;

            case 3: {
                fragment = MarketTableStockFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_top20warrant)));
            }
            break;

            case 4: {
                fragment = MarketTableStockFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_top20cbbc)));
            }
            break;

            case 5: {
                fragment = MarketTableStockFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_bluechips)));
            }
            break;

            case 6: {
                fragment = MarketTableStockFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_redchips)));
            }
            break;

            case 7: {
                fragment = MarketTableStockFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_hshares)));
            }
            break;

            case 8: {
                fragment = MarketTableStockFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_ahshares)));
            }
            break;

            case 10: {
                fragment = MarketTableStockFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_topvolume)));
            }
            break;

            case 11: {
                fragment = MarketTableStockFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_topgainers)));
            }
            break;

            case 12: {
                fragment = MarketTableStockFragment.newInstance();
                fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_stock_toplosers)));
            }
            break;

            default:
                return null;
        }

        // Table fragments are told their list type after the switch, so each case only has to set
        // its title.
        if (fragment instanceof MarketTableStockFragment) {
            ((MarketTableStockFragment)fragment).setStockType(listType);
        }

        return fragment;
    }

    public void setCurrentTabItem(final ListType listType) {
        final int index = tabItems.indexOf(listType);

        // indexOf returns -1 for a type not in tabItems, such as Indexes when the config left it
        // out. In that case, or when the tab is already selected, the bar is left unchanged.
        if (index != -1 && index != selectedIndex) {
            selectTab(index);
        }
    }
}
