/*
 * Shows a two-column grid of cash-flow figures for the stock in stockCode. onShow and any change
 * of stock code call refreshMarketInfo. That method either sends an ObvaNorCashflowsRequest for
 * the inherited selectedPeriod or, with no code, clears the data. reloadData turns cashFlows into
 * rows and passes them with two period headers to updateGrid. Results of the request come back
 * through BalanceRequestListener, created with this fragment and 8.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.View;

import app.DateUtils2;
import app.util.StringUtils;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorCashflow;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorCashflows;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.network.ObvaNorCashflowsRequest;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.BalanceRequestListener;
import config.ChartSettings;

import java.util.ArrayList;

public final class ObvaNorCashFlowFragment extends GridSheetFragment implements GridDataListener {

    /**
     * Null means there is nothing to show; reloadData then draws an empty grid with blank headers.
     */
    public ObvaNorCashflows cashFlows;
    public String stockCode;

    public ObvaNorCashFlowFragment() {}

    @Override
    public final void onShow() {
        refreshMarketInfo();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleText(getActivity().getString(R.string.obvanor_cash_flow));
    }

    @Override
    public final void refreshMarketInfo() {
        // With no stock code nothing is requested: old data is dropped and the grid is redrawn
        // empty. Otherwise results arrive later through BalanceRequestListener.
        if (StringUtils.isNotEmpty(stockCode)) {
            // selectedPeriod is inherited from GridSheetFragment, so the same stock code can give
            // different data per period.
            getSpiceManager().execute(new ObvaNorCashflowsRequest(stockCode, selectedPeriod), new BalanceRequestListener(this, 8));
        } else {
            cashFlows = null;
            reloadData();
        }
    }

    @Override
    public final void reloadData() {
        ObvaNorGridSheetItem gridItem;
        String left2 = "";
        String right2 = "";

        // The early return leaves both period headers as "" and passes an empty row list.
        if (cashFlows == null) {
            this.updateGrid(left2, right2, new ArrayList());
            return;
        }

        ArrayList gridList = new ArrayList();

        // Rows need two entries, one per column. With fewer, the headers stay blank and updateGrid
        // gets an empty list. With more than two, only the first two are used.
        if (cashFlows.getList() != null && cashFlows.getList().size() >= 2) {
            ObvaNorCashflow flow1 = cashFlows.getList().get(0);
            ObvaNorCashflow flow2 = cashFlows.getList().get(1);
            // Each column header is its entry's date, reparsed and shown as year and month in
            // "yyyy/MM" form.
            left2 = DateUtils2.format(DateUtils2.parse(flow1.getDate()), "yyyy/MM");
            right2 = DateUtils2.format(DateUtils2.parse(flow2.getDate()), "yyyy/MM");

            gridList.add(new ObvaNorGridSheetItem(getString(R.string.obvanor_etprofit_mn), flow1.netProfit, flow2.netProfit, 4));
            // "%+.2f" always prints a sign and two decimals. For example, 3.456 becomes "+3.46"
            // and -0.5 becomes "-0.50".
            gridItem = new ObvaNorGridSheetItem(getString(R.string.obvanor_netprofit_growth), String.format("%+.2f", flow1.netProfitGrowth), String.format("%+.2f", flow2.netProfitGrowth));

            ChartSettings settings = ChartSettings.instance;
            // Each growth cell gets its own color from its value through
            // ChartSettings.getChangeColor, so the two columns can differ.
            gridItem.col1_TextColor = settings.getChangeColor(flow1.netProfitGrowth);
            gridItem.col2_TextColor = settings.getChangeColor(flow2.netProfitGrowth);
            gridList.add(gridItem);
            gridList.add(new ObvaNorGridSheetItem(getString(R.string.obvanor_earnings_per_share), flow1.earningsPerShare, flow2.earningsPerShare, 4));
            gridItem = new ObvaNorGridSheetItem(getString(R.string.obvanor_eps_growth), String.format("%+.2f", flow1.epsGrowth), String.format("%+.2f", flow2.epsGrowth));
            gridItem.col1_TextColor = settings.getChangeColor(flow1.epsGrowth);
            gridItem.col2_TextColor = settings.getChangeColor(flow2.epsGrowth);
            gridList.add(gridItem);
            gridList.add(new ObvaNorGridSheetItem(getString(R.string.obvanor_dividend_per_share), flow1.dividendPerShare, flow2.dividendPerShare, 4));
            gridList.add(new ObvaNorGridSheetItem(getString(R.string.obvanor_pe_ratio), flow1.peRatio, flow2.peRatio, 4));
            gridList.add(new ObvaNorGridSheetItem(getString(R.string.obvanor_yield), flow1.yield, flow2.yield, 4));
            gridList.add(new ObvaNorGridSheetItem(getString(R.string.obvanor_dividend_payout), flow1.dividendPayout, flow2.dividendPayout, 4));
            gridList.add(new ObvaNorGridSheetItem(getString(R.string.obvanor_nav), flow1.nav, flow2.nav, 4));
            // The currency row uses the constructor without the trailing int, unlike the numeric
            // rows above.
            gridList.add(new ObvaNorGridSheetItem(getString(R.string.obvanor_currency), flow1.getCurrency(), flow2.getCurrency()));
        }
        this.updateGrid(left2, right2, gridList);
    }

    @Override
    public void setStockCode(String stockCode) {
        // Refreshes only when the code really changes; a null on either side always counts as a
        // change. For example, setting "0005" twice fetches once, but setting null twice clears
        // and redraws twice.
        if (this.stockCode == null || stockCode == null || !this.stockCode.equals(stockCode)) {
            this.stockCode = stockCode;
            this.refreshMarketInfo();
        }
    }

    /**
     * The argument is ignored.
     */
    public ObvaNorCashFlowFragment(int i) {}

}
