/*
 * Profit and loss table for one stock, built on GridSheetFragment. setStockCode and onShow both
 * lead to refreshMarketInfo, which sends an ObvaNorPLsRequest for the stock and the selected
 * period through the spice manager, or clears profitLoss when there is no stock code. reloadData
 * turns profitLoss into rows. The headers are the year/month dates of the first two entries, and
 * each row pairs one label with that field's value from those two entries. Banks get six rows and
 * other companies seven; with fewer than two entries the grid shows empty headers and no rows.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.View;

import app.DateUtils2;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorPL;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorPLs;
import hk.lanberel.ketradepro.marketinfo.network.ObvaNorPLsRequest;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.BalanceRequestListener;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ProfitLossFragment extends GridSheetFragment implements GridDataListener {
	/**
	 * Null means no data, and reloadData then shows an empty grid.
	 */
	public ObvaNorPLs profitLoss;
	public String stockCode;

	public ProfitLossFragment() {}

	public ProfitLossFragment(int i) {}

	@Override
	public final void onShow() {
		// Every show fetches again, even when the stock code has not changed.
		refreshMarketInfo();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Placed after super, which binds titleTextView; calling it earlier would find the field
		// null.
		setTitleText(getActivity().getString(R.string.obvanor_profitloss));
	}

	@Override
	public final void refreshMarketInfo() {
		if (StringUtils.isNotEmpty(stockCode)) {
			// The period comes from the inherited selectedPeriod, so the same stock can be fetched
			// for full or half year.
			getSpiceManager().execute(
					new ObvaNorPLsRequest(stockCode, selectedPeriod),
					new BalanceRequestListener(this, 10)
			);
		} else {
			profitLoss = null;
			reloadData();
		}
	}

	@Override
	public final void reloadData() {
		// The empty list and blank headers clear whatever the grid showed before.
		if (profitLoss == null) {
			updateGrid("", "", new ArrayList<ObvaNorGridSheetItem>());
			return;
		}
		final ArrayList<ObvaNorGridSheetItem> list = new ArrayList<ObvaNorGridSheetItem>();

		String col1Name = "";
        String col2Name = "";
		// At least two entries are required, and only the first two are used; any further entries
		// are ignored.
		if (profitLoss.getList() != null && profitLoss.getList().size() >= 2) {
            List<ObvaNorPL> obvaNorPLsList = profitLoss.getList();

            // Columns go by position: entry 0 fills the left column and entry 1 the right,
            // whatever periods they hold.
            ObvaNorPL fullYearPL = obvaNorPLsList.get(0);
            col1Name = DateUtils2.formatDate(DateUtils2.parseDate(fullYearPL.getDate()), "yyyy/MM");

            ObvaNorPL halfYearPL = obvaNorPLsList.get(1);
            col2Name = DateUtils2.formatDate(DateUtils2.parseDate(halfYearPL.getDate()), "yyyy/MM");

			// Bank rows: net interest income, other operating income, operating profit, net
			// profit, currency and unit.
			if (profitLoss.isBank()) {
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_net_interest_income),
                        fullYearPL.netInterestIncome,
                        halfYearPL.netInterestIncome
                ));
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_other_operating_income),
                        fullYearPL.otherOperatingIncome,
                        halfYearPL.otherOperatingIncome
                ));
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_operating_profit),
                        fullYearPL.operatingProfit,
                        halfYearPL.operatingProfit
                ));
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_net_profit),
                        fullYearPL.netProfit,
                        halfYearPL.netProfit
                ));
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_currency),
                        fullYearPL.getCurrency(),
                        halfYearPL.getCurrency()
                ));
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_unit),
                        fullYearPL.getUnit(),
                        halfYearPL.getUnit()
                ));
			} else {
                // Non-bank rows: turnover, operating profit, net profit, turnover growth, net
                // profit growth, currency and unit.
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_turnover),
                        fullYearPL.turnover,
                        halfYearPL.turnover
                ));
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_operating_profit),
                        fullYearPL.operatingProfit,
                        halfYearPL.operatingProfit
                ));
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_net_profit),
                        fullYearPL.netProfit,
                        halfYearPL.netProfit
                ));
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_turnover_growth),
                        fullYearPL.turnoverGrowth,
                        halfYearPL.turnoverGrowth
                ));
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_net_profit_growth),
                        fullYearPL.netProfitGrowth,
                        halfYearPL.netProfitGrowth
                ));
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_currency),
                        fullYearPL.getCurrency(),
                        halfYearPL.getCurrency()
                ));
                list.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_pl_unit),
                        fullYearPL.getUnit(),
                        halfYearPL.getUnit()
                ));
			}
		}

		// Reached with blank headers and an empty list when profitLoss holds fewer than two
		// entries.
		updateGrid(col1Name, col2Name, list);
	}

    @Override
    public void setStockCode(final String code) {
        // Refetches only when the code changes: "0700" followed by "0700" skips the second call,
        // while a null on either side always counts as a change and refreshes, which clears the
        // grid when the new code is empty.
        if (stockCode == null || code == null || !stockCode.equals(code)) {
            stockCode = code;
            refreshMarketInfo();
        }
    }
}
