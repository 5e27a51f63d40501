/*
 * Builds an index tab bar from the configured index table and switches tabs when asked by
 * broadcast. onCreate reads the index types from AppConfig, makes one IndexQuoteFragment for each
 * type with ordinal 1, 2 or 3, and stores them in the base class's fragments list. onViewCreated
 * registers a MultiActionReceiver for "MarketIndexesTabAction", and onDestroyView unregisters it.
 * getCurrentTabItem and setCurrentTabItem map between tab position and index type by position in
 * indexes, which matches the tab order when every configured type gets a tab.
 */
package app.obvanor;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.AppContext;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.chao.trade.R;
import config.AppConfig;
import config.IndexType;
import app.util.BroadcastHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class IndexesTabFragment extends TabBarFragment {

    /**
     * Index types from the configuration, in tab order; used to turn a tab position into a type
     * and back.
     */
    public ArrayList indexes;

    /**
     * Kept so onDestroyView can unregister the same instance that onViewCreated registered.
     */
    private MultiActionReceiver receiver;

    public IndexesTabFragment() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        toolbarLayout = true;
        indexes = AppConfig.getInstance().getIndexesTable();
        ArrayList frags = new ArrayList<>();
        Iterator iterator = indexes.iterator();
        while (iterator.hasNext()) {
            IndexQuoteFragment f = null;
            IndexType indexType = (IndexType) iterator.next();
            Bundle arguments2;
            // Ordinals 1, 2 and 3 are the Hong Kong, China and global index tables.
            switch (indexType.ordinal()) {
                case 1:
                    f = new IndexQuoteFragment();
                    arguments2 = new Bundle();
                    f.setArguments(arguments2);
                    f.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_index_hk)));
                    f.setIndexType(indexType);
                    break;
                case 2:
                    f = new IndexQuoteFragment();
                    arguments2 = new Bundle();
                    f.setArguments(arguments2);
                    f.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_index_china)));
                    f.setIndexType(indexType);
                    break;
                case 3:
                    f = new IndexQuoteFragment();
                    arguments2 = new Bundle();
                    f.setArguments(arguments2);
                    f.setTabBarItem(new TabBarItem(getActivity().getString(R.string.market_table_index_global)));
                    f.setIndexType(indexType);
                    break;
                // Any other type gets no fragment, and the null check below leaves it out of the
                // tab list.
                default:
                    break;
            }
            if (f != null) {
                frags.add(f);
            }
        }
        // The base class's tab list is replaced with the built fragments during onCreate, before
        // any view exists.
        fragments = frags;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_table_indexes, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter filter = new IntentFilter("MarketIndexesTabAction");
        // Kind 0 makes the receiver treat this fragment as its target and pass the broadcast's
        // IndexType to setCurrentTabItem.
        receiver = new MultiActionReceiver(this, 0);
        BroadcastHelper.registerReceiver(AppContext.getGlobalContext(), receiver, filter);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset stop a second onDestroyView from unregistering the same
        // receiver twice.
        if (receiver != null) {
            AppContext.getGlobalContext().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    public IndexType getCurrentTabItem() {
        // A position past the end of the table, including any position when the table is empty,
        // gives IndexType.None instead of throwing.
        if (this.selectedIndex < this.indexes.size()) {
            return (IndexType) this.indexes.get(this.selectedIndex);
        } else {
            return IndexType.None;
        }
    }

    public void setCurrentTabItem(IndexType indexType) {
        int index = indexes.indexOf(indexType);
        // A type missing from the table (indexOf gives -1) or already selected is ignored, so
        // repeating the same broadcast does not reselect the tab.
        if (index != -1 && index != selectedIndex) {
            selectTab(index);
        }
    }

    public IndexesTabFragment(int i) {}
}
