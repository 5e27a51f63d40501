/*
 * Lists dividend records for stockCode in a ListView. onShow and any change of stock code call
 * refreshMarketInfo. That method sends an ObvaNorDividendsRequest answered through
 * BalanceRequestListener, created with this fragment and 9, or clears dividends when there is no
 * code. reloadData then puts a new adapter on the list, either over the dividend list or over an
 * empty one.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.m0_2;
import app.market.list.ObvaNorDividendAdapter;
import app.util.StringUtils;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorDividends;
import hk.lanberel.ketradepro.marketinfo.network.ObvaNorDividendsRequest;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.BalanceRequestListener;

import java.util.ArrayList;

/**
 * List of dividend records for stockCode, shown through ObvaNorDividendAdapter.
 */
public final class ObvaNorDividendFragment extends BaseFragment implements GridDataListener {

    public String stockCode;
    public ObvaNorDividends dividends;

    public ListView listView;
    public ObvaNorDividendAdapter adapter;

    public ObvaNorDividendFragment() {
        super(0);
    }

    @Override
    public final void onShow() {
        this.refreshMarketInfo();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_co_info_dividend, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listview);
        // An empty adapter is set at once so the list is valid before any data arrives.
        adapter = new ObvaNorDividendAdapter(new ArrayList(), false, false);
        listView.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new m0_2(this, 12));
    }

    @Override
    public final void refreshMarketInfo() {
        // An empty or null code sends no request and clears the list instead.
        if(StringUtils.isNotEmpty(this.stockCode)) {
            getSpiceManager().execute(new ObvaNorDividendsRequest(this.stockCode), new BalanceRequestListener(this, 9));
        } else {
            dividends = null;
            reloadData();
        }
    }

    @Override
    public final void reloadData() {
        // A null object, a null list and an empty list all end in a fresh empty adapter. This
        // method reads listView, so it needs onViewCreated to have run first.
        if(dividends != null && dividends.getList() != null && dividends.getList().size() != 0) {
            adapter = new ObvaNorDividendAdapter(dividends.getList(), false, false);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ObvaNorDividendAdapter(new ArrayList(), false, false);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setStockCode(String stockCode) {
        // Same change rule as the other tabs: null on either side always refreshes, while an equal
        // code does nothing.
        if (this.stockCode == null || stockCode == null || !this.stockCode.equals(stockCode)) {
            this.stockCode = stockCode;
            this.refreshMarketInfo();
        }
    }

    /**
     * The argument is ignored.
     */
    public ObvaNorDividendFragment(int i) {
        super(0);
    }

}
