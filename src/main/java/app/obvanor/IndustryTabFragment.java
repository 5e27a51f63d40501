/*
 * Shows an industry picker above a stock table. refreshMarketInfo requests the industry list
 * through the spice manager and refreshes the child MarketTableStockFragment. reloadData selects
 * the first industry once the adapter has entries and none is chosen yet. The child table is found
 * in the layout and given the selected industry's code when the view is created.
 */
package app.obvanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.z1_2;

import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.models.Industry;
import hk.lanberel.ketradepro.marketinfo.network.IndustriesRequest;
import hk.com.lanberel.chao.trade.R;

import hk.com.lanberel.ui.fragment.BalanceRequestListener;

public final class IndustryTabFragment extends BaseFragment {
	public Spinner                industrySpinner;
	public ArrayAdapter           industryAdapter;
	public MarketTableStockFragment stockFragment;

	/**
	 * Starts as a new Industry, and reloadData treats an empty code as nothing chosen.
	 */
	public Industry               selectedIndustry = new Industry();

	public IndustryTabFragment() {
		super(0);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_industry, container, false);

		return view;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public void onViewCreated(final View     view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		industrySpinner = (Spinner) view.findViewById(R.id.spinner);
		// The adapter starts empty, so reloadData picks no default until entries have been added
		// to it.
		industrySpinner.setAdapter(industryAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item));
		industrySpinner.setOnItemSelectedListener(new z1_2(this, 3));

		// The table of the layout is looked up once, when none is held yet.
		if (stockFragment == null) {
			stockFragment =(MarketTableStockFragment)getChildFragmentManager().findFragmentById(R.id.fragment_industry_market_stock);
			stockFragment.setIndustryCode(selectedIndustry.getCode());
		}
	}

	@Override
    public void refreshMarketInfo() {
        getSpiceManager().execute(new IndustriesRequest(), new BalanceRequestListener(this, 14));

        if (stockFragment != null) {
            stockFragment.refreshMarketInfo();
        }
    }

	@Override
	public void onShow() {
		refreshMarketInfo();
	}

	@Override
	public void reloadData() {
		// Item 0 is picked only when the held code is empty and the adapter has entries; once a
		// code is held, later reloads keep it.
		if (selectedIndustry.getCode().length() == 0 && industryAdapter.getCount() > 0) {
			selectedIndustry = (Industry)industryAdapter.getItem(0);

			industrySpinner.setSelection(0);

		}
	}
}
