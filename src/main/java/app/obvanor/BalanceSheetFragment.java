/*
 * Shows a two-column balance sheet for one stock code on top of the grid sheet base class. Showing
 * the fragment or setting a different code calls refreshMarketInfo. With a code, it starts a
 * request for that code and the selected period. Without one, it clears balances and redraws at
 * once. reloadData reads whatever balances holds at that moment, turns its first two entries into
 * labelled rows, and passes two column titles and the rows to updateGrid.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.View;

import app.DateUtils2;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorBalance;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorBalances;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.network.ObvaNorBalancesRequest;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.BalanceRequestListener;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class BalanceSheetFragment extends GridSheetFragment implements GridDataListener {

    /**
     * Last loaded balance data, or null after refreshMarketInfo runs without a stock code;
     * reloadData reads only entries 0 and 1 of its list.
     */
    public ObvaNorBalances balances;
    /**
     * Stock whose figures are shown; setStockCode compares against this value to decide whether a
     * new request is needed.
     */
    public String stockCode;

    public BalanceSheetFragment() {}

    @Override
    public final void onShow() {
        // The data is fetched again on every show rather than reused from the balances already
        // held.
        refreshMarketInfo();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleText(getActivity().getString(R.string.obvanor_balance));
    }

    @Override
    public final void refreshMarketInfo() {
        // Without a usable code no request is made, and the grid is emptied instead.
        if (StringUtils.isNotEmpty(stockCode)) {
            // The response is delivered through BalanceRequestListener kind 7 for the currently
            // selected period.
            getSpiceManager().execute(new ObvaNorBalancesRequest(stockCode, selectedPeriod),
                    new BalanceRequestListener(this, 7));
        } else {
            // Clearing balances before reloadData makes the redraw produce empty titles and no
            // rows, so the previous stock's figures do not stay on screen.
            balances = null;
            reloadData();
        }
    }

    @Override
    public final void reloadData() {
        // Titles and items stay empty unless at least two entries exist, and updateGrid below
        // still runs in that case, so the grid is cleared rather than left as it was.
        String title1 = "";
        String title2 = "";
        ArrayList<ObvaNorGridSheetItem> items = new ArrayList<>();
        if (balances == null) {

        } else {
            // One entry cannot fill both columns, so a list of size 0 or 1 shows nothing, the same
            // as a null list.
            if (balances.getList() == null || balances.getList().size() < 2) {

            } else {
                List<ObvaNorBalance> list = balances.getList();
                // Each title is the entry's parsed date reformatted with the "yyyy/MM" pattern,
                // year then two-digit month; entry 0 gives the first column and entry 1 the
                // second.
                title1 = DateUtils2.formatDate(DateUtils2.parseDate(list.get(0).getDate()), "yyyy/MM");
                title2 = DateUtils2.formatDate(DateUtils2.parseDate(list.get(1).getDate()), "yyyy/MM");
                // The bank set adds liquid funds, loans and deposits and leaves out long-term debt
                // and cash on hand; both sets end with currency and unit, giving 11 rows for banks
                // and 10 otherwise.
                if (balances.isBank()) {
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_fixed_assets),
                            list.get(0).fixedAssets, list.get(1).fixedAssets));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_current_assets),
                            list.get(0).currentAssets, list.get(1).currentAssets));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_total_asssets),
                            list.get(0).totalAssets, list.get(1).totalAssets));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_other_liabilities),
                            list.get(0).otherLiabilities, list.get(1).otherLiabilities));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_current_liabilities),
                            list.get(0).currentLiabilities, list.get(1).currentLiabilities));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_equity),
                            list.get(0).equity, list.get(1).equity));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_liquid_funds),
                            list.get(0).liquidFunds, list.get(1).liquidFunds));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_loans),
                            list.get(0).loans, list.get(1).loans));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_deposits),
                            list.get(0).deposits, list.get(1).deposits));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_currency),
                            list.get(0).getCurrency(), list.get(1).getCurrency()));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_unit),
                            list.get(0).getUnit(), list.get(1).getUnit()));
                } else {
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_fixed_assets),
                            list.get(0).fixedAssets, list.get(1).fixedAssets));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_current_assets),
                            list.get(0).currentAssets, list.get(1).currentAssets));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_total_asssets),
                            list.get(0).totalAssets, list.get(1).totalAssets));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_total_long_term_debt),
                            list.get(0).longTermDebt, list.get(1).longTermDebt));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_other_liabilities),
                            list.get(0).otherLiabilities, list.get(1).otherLiabilities));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_current_liabilities),
                            list.get(0).currentLiabilities, list.get(1).currentLiabilities));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_equity),
                            list.get(0).equity, list.get(1).equity));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_total_cash_on_hand),
                            list.get(0).cashOnHand, list.get(1).cashOnHand));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_currency),
                            list.get(0).getCurrency(), list.get(1).getCurrency()));
                    items.add(new ObvaNorGridSheetItem(getActivity().getString(R.string.obvanor_balance_unit),
                            list.get(0).getUnit(), list.get(1).getUnit()));
                }
            }
        }

        // Reached on every path, including null or short data, so the grid always reflects the
        // current balances.
        updateGrid(title1, title2, items);
    }

    @Override
    public void setStockCode(String stockCode) {
        // The refresh is skipped only when both the old and new codes are non-null and equal; a
        // null on either side refreshes, so setting null twice runs refreshMarketInfo twice, and
        // each run clears the grid.
        if (this.stockCode == null || stockCode == null || !this.stockCode.equals(stockCode)) {
            this.stockCode = stockCode;
            refreshMarketInfo();
        }
    }

    public BalanceSheetFragment(int i) {}
}
