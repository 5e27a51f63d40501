/*
 * Shows the dividend list for one stock in a ListView. The stock code comes from the "stockcode"
 * argument in onShow and is stored through setStockCode, which refreshes only when the code
 * changes. refreshMarketInfo either sends an ObvaNorDividendsRequest through the spice manager or
 * clears dividends when there is no code. reloadData then rebuilds the adapter from dividends.
 * onViewCreated must run before any refresh, because reloadData uses dividendListView.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapter.DividendListAdapter;
import app.obvanor.BaseFragment;
import app.obvanor.GridDataListener;
import app.util.StringUtils;
import androidx.appcompat.widget.m0_2;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorDividends;
import hk.lanberel.ketradepro.marketinfo.network.ObvaNorDividendsRequest;
import hk.com.lanberel.chao.trade.R;

import java.util.ArrayList;

public final class ObvaNorDividendFragment extends BaseFragment implements GridDataListener {
    public ListView dividendListView;
    public DividendListAdapter adapter;
    public String stockCode;
    public ObvaNorDividends dividends;

    public ObvaNorDividendFragment() {
        super(0);
    }

    @Override
    public final void onShow() {
        refreshMarketInfo();
        // getArguments() is expected to be non-null here. The refresh above uses the current code;
        // setStockCode adds a second refresh only if the argument differs from it.
        if (getArguments().getString("stockcode") != null) {
            setStockCode(getArguments().getString("stockcode"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_co_info_dividend, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dividendListView = (ListView) view.findViewById(R.id.listview);
        // An empty adapter is attached first, so the list is valid before any dividend data
        // arrives.
        adapter = new DividendListAdapter(new ArrayList<>());
        dividendListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        dividendListView.setOnItemClickListener(new m0_2(this, 7));
        // Loading starts here, once the views exist.
        onShow();
    }

    @Override
    public final void refreshMarketInfo() {
        if (StringUtils.isNotEmpty(stockCode)) {
            ObvaNorDividendsRequest request = new ObvaNorDividendsRequest(stockCode);
            // The response goes to the listener built with this fragment and tag 5; this method
            // does not set dividends itself.
            getSpiceManager().execute(request, new BalanceRequestListener(this, 5));
        } else {
            dividends = null;
            reloadData();
        }
    }

    @Override
    public final void reloadData() {
        // A null response, a null list and an empty list all produce an empty adapter, so rows
        // from an earlier stock never remain.
        if (dividends == null || dividends.getList() == null || dividends.getList().size() == 0) {
            adapter = new DividendListAdapter(new ArrayList<>());
            dividendListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // A fresh adapter is built on every reload rather than the existing one being updated.
            adapter = new DividendListAdapter(dividends.getList());
            dividendListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setStockCode(String stockCode) {
        // Any null on either side counts as a change. For example, "0005" then "0005" does
        // nothing, while "0005" then null stores null, and refreshMarketInfo clears the list.
        if ((this.stockCode == null || stockCode == null) || !this.stockCode.equals(stockCode)) {
            this.stockCode = stockCode;
            refreshMarketInfo();
        }
    }

    /**
     * The int argument is ignored; this behaves the same as the no-argument constructor.
     */
    public ObvaNorDividendFragment(int ignored) {
        super(0);
    }
}
