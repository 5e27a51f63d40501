package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import codeinfo.CodeInfo;
import state.CashState;

/**
 * The K-line tab of the CN quote screen: the daily bars of the product, whatever its market
 * (ChartFragment itself shows the minute chart for all but US products). The arguments name the
 * product as "stockcode" and "stockname"; the exchange is the quote screen's current one.
 */
public class KlineFragment extends ChartFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.stockName = args.getString("stockname", "");
        }
        this.isDelay = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        this.fenshiView.setVisibility(View.GONE);
        this.kLineView.setVisibility(View.VISIBLE);
        return root;
    }

    /**
     * The daily history is asked for directly. The product is named only after ChartFragment's
     * start, whose product request would lead to the minute chart.
     */
    @Override
    public void onStart() {
        this.productCode = "";
        super.onStart();
        Bundle args = getArguments();
        this.productCode = args == null ? "" : args.getString("stockcode", "");
        this.exchangeCode = CashState.getInstance().getExchange_code();
        this.product = this.productCode;
        this.exchange = this.exchangeCode;
        if (this.productCode.length() == 0 || this.exchangeCode == null || this.exchangeCode.length() == 0) {
            return;
        }
        // The K-line view opens the full chart for the stock's code and exchange (as the product
        // reply of ChartFragment sets them for its history chart).
        this.stock.setCodeInfo(new CodeInfo(this.productCode, 0));
        this.stock.setExchange(this.exchangeCode);
        this.stock.setStockName(this.stockName);
        this.klineList.clear();
        try {
            new HistoryChartTask(this, ChartFragment.historyRequest(this), this.productCode).execute(new Object[0]);
        } catch (Exception e) {
            // No web API settings yet (not logged in): the chart stays empty.
            e.printStackTrace();
        }
    }
}
