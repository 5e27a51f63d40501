/*
 * Shows a two-column balance sheet grid for one stock. Setting a new stock code or showing the
 * fragment calls refreshMarketInfo. With a code, that submits an ObvaNorBalancesRequest through
 * the spice manager, paired with a BalanceRequestListener bound to this fragment; with no code, it
 * clears balances and reloads. reloadData turns the balances field into labelled rows comparing
 * the first two periods and passes them to updateGrid. updateGrid sets the column headers and
 * pushes the rows into the list shared with adapter2. adapter2 is created only in onViewCreated,
 * so updateGrid needs the view to exist first.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.lanberel.ketradepro.marketinfo.models.ObvaNorBalance;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorBalances;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.network.ObvaNorBalancesRequest;
import hk.com.lanberel.chao.trade.R;

import java.util.ArrayList;
import java.util.List;

import app.obvanor.GridDataListener;
import app.obvanor.GridSheetFragment;
import app.date.DateUtils;
import app.market.list.GridSheetAdapter;
import app.util.StringUtils;

public final class BalanceFragment extends GridSheetFragment implements GridDataListener {

    /**
     * Compared in setStockCode to decide whether a refresh is needed; when null or empty,
     * refreshMarketInfo clears the grid instead of sending a request.
     */
    public String stockCode;
    /**
     * Source data read by reloadData; null means nothing to show, which renders blank headers and
     * no rows.
     */
    public ObvaNorBalances balances;
    /**
     * Created in onViewCreated and null before it, so any updateGrid call made earlier would fail
     * on it.
     */
    public GridSheetAdapter adapter2;

    public BalanceFragment() {
    }

    @Override
    public final void onShow() {
        // Refreshes every time the fragment is shown, not only when the stock code changes.
        refreshMarketInfo();
    }

    @Override
    public final void updateGrid(String balanceDate1, String balanceDate2,
                                 ArrayList balance) {
        // The two dates become the column headers, left for the first period and right for the
        // second.
        getCol1TitleTextView().setText(balanceDate1);
        getCol2TitleTextView().setText(balanceDate2);

        // Clearing and refilling the same list instance keeps the adapter, which was built on
        // getListItems(), pointing at current data before it is told to update.
        getListItems().clear();
        getListItems().addAll(balance);
        adapter2.updateItems(getListItems());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cn_co_info_grid, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title comes from a string resource, so getActivity() must be attached at this point.
        setTitleText(getActivity().getString(R.string.obvanor_balance));

        // The adapter is handed the fragment's own item list, which updateGrid later clears and
        // refills in place.
        adapter2 = new GridSheetAdapter(1, getListItems());

        getListView().setAdapter(adapter2);
    }

    @Override
    public final void reloadData() {
        // With no data, an empty grid with blank headers replaces whatever the previous stock
        // showed.
        if (balances == null) {
            updateGrid("", "", new ArrayList<ObvaNorGridSheetItem>());
            return;
        }

        ArrayList<ObvaNorGridSheetItem> items = new ArrayList<>();

        String date0 = "";
        String date1 = "";

        // At least two periods are needed; with fewer, the dates stay empty and no rows are added,
        // and any periods beyond the second are ignored.
        if (balances.getList() != null && balances.getList().size() >= 2) {
            List<ObvaNorBalance> balanceList = balances.getList();

            // Each period date is parsed and reformatted to year and month only (yyyy/MM), so the
            // day part is dropped from the header.
            date0 = DateUtils.format(DateUtils.parse(balanceList.get(0).getDate()), "yyyy/MM");
            date1 = DateUtils.format(DateUtils.parse(balanceList.get(1).getDate()), "yyyy/MM");

            // Bank balances get 11 rows, adding liquid funds, loans and deposits. Other companies
            // get 10 rows, adding long-term debt and cash on hand. Both end with currency and
            // unit, and the insertion order is the display order.
            if (balances.isBank()) {
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_fixed_assets),
                        balanceList.get(0).fixedAssets, balanceList.get(1).fixedAssets));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_current_assets),
                        balanceList.get(0).currentAssets, balanceList.get(1).currentAssets));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_total_asssets),
                        balanceList.get(0).totalAssets, balanceList.get(1).totalAssets));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_other_liabilities),
                        balanceList.get(0).otherLiabilities, balanceList.get(1).otherLiabilities));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_current_liabilities),
                        balanceList.get(0).currentLiabilities, balanceList.get(1).currentLiabilities));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_equity),
                        balanceList.get(0).equity, balanceList.get(1).equity));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_liquid_funds),
                        balanceList.get(0).liquidFunds, balanceList.get(1).liquidFunds));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_loans),
                        balanceList.get(0).loans, balanceList.get(1).loans));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_deposits),
                        balanceList.get(0).deposits, balanceList.get(1).deposits));
                // Currency and unit are shown per period, so a change of reporting currency
                // between the two periods is visible side by side.
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_currency),
                        balanceList.get(0).getCurrency(), balanceList.get(1).getCurrency()));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_unit),
                        balanceList.get(0).getUnit(), balanceList.get(1).getUnit()));
            } else {
                // Non-bank layout: the same asset rows as the bank branch, followed by long-term
                // debt before the liability rows.
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_fixed_assets),
                        balanceList.get(0).fixedAssets, balanceList.get(1).fixedAssets));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_current_assets),
                        balanceList.get(0).currentAssets, balanceList.get(1).currentAssets));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_total_asssets),
                        balanceList.get(0).totalAssets, balanceList.get(1).totalAssets));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_total_long_term_debt),
                        balanceList.get(0).longTermDebt, balanceList.get(1).longTermDebt));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_other_liabilities),
                        balanceList.get(0).otherLiabilities, balanceList.get(1).otherLiabilities));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_current_liabilities),
                        balanceList.get(0).currentLiabilities, balanceList.get(1).currentLiabilities));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_equity),
                        balanceList.get(0).equity, balanceList.get(1).equity));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_total_cash_on_hand),
                        balanceList.get(0).cashOnHand, balanceList.get(1).cashOnHand));

                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_currency),
                        balanceList.get(0).getCurrency(), balanceList.get(1).getCurrency()));
                items.add(new ObvaNorGridSheetItem(
                        getActivity().getString(R.string.obvanor_balance_unit),
                        balanceList.get(0).getUnit(), balanceList.get(1).getUnit()));
            }
        }

        // Runs in every non-null case, including when the list was too short, so the grid is
        // always refreshed to match the current data.
        updateGrid(date0, date1, items);
    }

    @Override
    public void setStockCode(String code) {
        // A refresh happens only when the code actually changes. A null current or new code always
        // counts as a change, so passing null twice refreshes twice.
        if (this.stockCode == null || code == null || !this.stockCode.equals(code)) {
            this.stockCode = code;
            refreshMarketInfo();
        }
    }

    @Override
    public void refreshMarketInfo() {
        // A non-empty code starts an asynchronous load for the code and selectedPeriod; otherwise
        // the grid is cleared synchronously.
        if (StringUtils.isNotEmpty(stockCode)) {
            //start load balance
            getSpiceManager().execute(new ObvaNorBalancesRequest(stockCode, selectedPeriod), new BalanceRequestListener(this, 0));
        } else {
            // Dropping the old balances prevents figures of a previously selected stock from
            // staying on screen.
            this.balances = null;
            reloadData();
        }
    }

    /**
     * The int argument is ignored; this behaves like the no-arg constructor.
     */
    public BalanceFragment(int i) {
    }
}
