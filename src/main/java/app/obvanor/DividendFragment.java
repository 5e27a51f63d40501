/*
 * Shows a paged list of dividends and loads the first page the first time the fragment is shown
 * with nothing to display. The list view's adapter and the fragment share one items list.
 * reloadData pushes the current expanded flag and that list into the adapter.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.a3_2;
import androidx.appcompat.widget.m0_2;

import app.market.list.ObvaNorDividendAdapter;

import hk.lanberel.ketradepro.marketinfo.network.DividendsRequest;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.FocusChangeListener;

import java.util.ArrayList;

public final class DividendFragment extends BaseFragment {
    /**
     * Backing list handed to the adapter; an empty list is what makes onShow trigger a load.
     */
    public final ArrayList items = new ArrayList();

    public ListView listView;

    public ObvaNorDividendAdapter adapter;

    public EditText searchEditText;

    public boolean expanded;

    /**
     * Set when a request starts, so overlapping refreshes are dropped.
     */
    public boolean loading;

    /**
     * One-based page number; each refresh restarts at page 1.
     */
    public int page = 1;

    public final int pageSize = 10;

    public DividendFragment() {
        super(0);
    }

    @Override
    public void onShow() {
        if (this.items.size() == 0) {
            refreshMarketInfo();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dividend, container, false);
        return(view);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.listView = (ListView) view.findViewById(R.id.listview);
        // The adapter gets the same items list and the expanded flag's value at this moment; later
        // flag changes reach it only through reloadData.
        this.adapter = new ObvaNorDividendAdapter(this.items, this.expanded, true);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new m0_2(this, 13));
        this.searchEditText = (EditText) view.findViewById(R.id.search_edittext);
        this.searchEditText.setOnFocusChangeListener(new FocusChangeListener(2));
        this.searchEditText.setOnEditorActionListener(new a3_2(this, 5));
    }

    @Override
    public void reloadData() {
        // Copied first because the adapter holds its own copy of the flag.
        this.adapter.expanded = this.expanded;
        this.adapter.setItems(items);
    }

    @Override
    public void refreshMarketInfo() {
        if (this.loading) {
            return;
        }
        // Page and flag are set before the request, so its listener sees page 1 and any repeat
        // call in the meantime returns early.
        this.page = 1;
        this.loading = true;
        final DividendsRequest request = new DividendsRequest(this.page, pageSize);
        getSpiceManager().execute(request, new RequestResultListener(this, request, 0));
    }
}
