/*
 * Shows a titled two-column table with a spinner for choosing the full-year or half-year report
 * period. onViewCreated binds the views and creates a GridSheetAdapter over listItems, the list
 * the fragment itself owns. updateGrid then sets the column headers, refills that same list and
 * hands it to the adapter. Subclasses such as ProfitLossFragment set the title, read
 * selectedPeriod when they request data and push rows through updateGrid. The view fields stay
 * null until onViewCreated has run, so updateGrid and setTitleText only work after it.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.z1_2;

import app.market.list.GridSheetAdapter;
import config.ReportPeriod;
import hk.lanberel.ketradepro.marketinfo.models.ObvaNorGridSheetItem;
import hk.com.lanberel.chao.trade.R;

import java.util.ArrayList;

public class GridSheetFragment extends BaseFragment {
    public TextView col2TextView;
    /**
     * The adapter is built on this instance, so it is refilled in place and never replaced.
     */
    public final ArrayList<ObvaNorGridSheetItem> listItems = new ArrayList<ObvaNorGridSheetItem>();
    public ListView listView;
    public TextView col1TextView;
    /**
     * The order here matches the order of the spinner labels built in onViewCreated: full year
     * first, then half year.
     */
    public final ReportPeriod[] periods = {ReportPeriod.FullYear, ReportPeriod.HalfYear};
    public TextView titleTextView;
    /**
     * Starts at FullYear, which agrees with the spinner's initial selection of position 0.
     */
    public ReportPeriod selectedPeriod = periods[0];
    public GridSheetAdapter adapter;
    public Spinner spinner;

    public GridSheetFragment() {
        super(0);
    }

    public void updateGrid(String col1Name, String col2Name, ArrayList<ObvaNorGridSheetItem> list) {
        col1TextView.setText(col1Name);
        col2TextView.setText(col2Name);
        // The list is cleared before the copy, so passing listItems itself (for example from
        // getListItems) would leave the grid empty.
        listItems.clear();
        listItems.addAll(list);
        adapter.updateItems(listItems);
    }

    public final void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public TextView getCol1TitleTextView() {
        return col1TextView;
    }

    public TextView getCol2TitleTextView() {
        return col2TextView;
    }

    public ArrayList<ObvaNorGridSheetItem> getListItems() {
        return listItems;
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_co_info_grid_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        spinner = (Spinner) view.findViewById(R.id.spinner);

        titleTextView = (TextView) view.findViewById(R.id.title_textview);
        col1TextView = (TextView) view.findViewById(R.id.col1_textview);
        col2TextView = (TextView) view.findViewById(R.id.col2_textview);
        listView = (ListView) view.findViewById(R.id.listview);
        // Shares listItems with the fragment, so the changes updateGrid makes reach the rows
        // shown.
        adapter = new GridSheetAdapter(0, listItems);
        listView.setAdapter(adapter);


        // Setup Spinner
        String[] spinnerItems = new String[]{
                getActivity().getString(R.string.obvanor_gridsheet_period_fullyear),
                getActivity().getString(R.string.obvanor_gridsheet_period_halfyear),
        };
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                getActivity(),
                R.layout.spinner_item,
                spinnerItems
        );
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(
                new z1_2(this, 2)
        );
        // Selects position 0 so the shown label matches the default selectedPeriod.
        spinner.setSelection(0);
    }
}
