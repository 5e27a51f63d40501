/*
 * Base for a day-filtered list of cash movements: subclasses supply the adapter and loadData, and
 * this class builds the page. onActivityCreated takes the FundIOType from the intent to pick the
 * header text, wires the day button and the empty view, and creates the adapter once. Each resume
 * registers the fragment as the session callback and UI context, rebinds any loaded data and calls
 * updateDaySelectText, which shows progress and calls loadData. showResponse rebinds the data and
 * updates the footer's last-updated time.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.adapter.CashIoBaseAdapter;
import app.alert.ViewClickListener;
import api.AppSession;
import api.ResponseCallback;
import app.kyc.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import util.StringHelper;

public abstract class FundIOFragment extends BaseFragment implements ResponseCallback {

	// Day Selection 
	public int selectedDays = 30;
	/**
	 * Candidate day counts for selectedDays; its default of 30 is one of them.
	 */
	public final int[] dayOptions = new int[] { 15, 30, 90 };
	
	/**
	 * Intent extra key for the FundIOType; it is built once when the class loads.
	 */
	public static final String FUNDIO_TYPE_KEY;
	/**
	 * Used when the launching intent has no type extra.
	 */
	public hk.com.lanberel.xml.model.cash_io_enq_response.FundIOType fundIOType = hk.com.lanberel.xml.model.cash_io_enq_response.FundIOType.DEPOSITWITHDRAWAL;
	
	/**
	 * Stays null until it is filled elsewhere, and nothing is bound to the list while it is null.
	 */
	public java.util.ArrayList dataList = null;
	public CashIoBaseAdapter adapter = null;
	public android.widget.ListView listView = null;

	static {
		final StringBuilder builder = new StringBuilder();
		FUNDIO_TYPE_KEY = StringHelper.join(ExtendedApplication.appContext, builder, ".FUNDIO_TYPE");
	}

	@Override
	public final void initViews() {}

	@Override
	public final void onRequestFailed() {}

	@Override
	public final void resumeChildren() 
	{
		final android.app.Activity activity = getActivity();
		
		// Binds only when view, adapter and data all exist, so a resume that comes before any data
		// leaves the list untouched.
		if ((this.listView != null)
			&& (this.adapter != null)
		)
		{
			if (this.dataList != null) {
				this.adapter.setDataObject(this.dataList);
				this.listView.setAdapter(this.adapter);
				this.adapter.notifyDataSetChanged();
			}
		}
		// The fragment is the session callback and UI context only while resumed;
		// pauseChildren clears both.
		AppSession.instance.setCallback(this);
		AppSession.instance.setUIContext((hk.com.lanberel.ui.ExtendedActivity)activity);
	    // updateDaySelectText ends by calling loadData, so every resume starts a reload.
	    this.updateDaySelectText();
	}
	
	public abstract void loadData();
	public abstract CashIoBaseAdapter createAdapter();

	@Override
	public final void pauseChildren() 
	{
		// Undoes the registration made in resumeChildren, so responses that arrive while paused
		// reach neither this fragment nor its activity.
		AppSession.instance.setCallback(null);
		AppSession.instance.setUIContext(null);
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		final android.app.Activity activity = getActivity();
		((hk.com.lanberel.ui.ExtendedActivity)activity).getFooterBarFragment().setVisible(true);

		// A type extra overrides the default; a missing one keeps the current fundIOType.
		final hk.com.lanberel.xml.model.cash_io_enq_response.FundIOType type = (hk.com.lanberel.xml.model.cash_io_enq_response.FundIOType)activity.getIntent().getExtras().get(FUNDIO_TYPE_KEY);
		if (type != null) {
			this.fundIOType = type;
		}

		final android.widget.TextView headerText = ((android.widget.TextView)getView().findViewById(hk.com.lanberel.chao.trade.R.id.headerTextView));
		// Any type without its own case shares the general deposit and withdrawal header.
		switch (this.fundIOType) {
		case DEPOSITWITHDRAWAL:
		default:
			headerText.setText(getString(hk.com.lanberel.chao.trade.R.string.fundio_header_text));
			break;
		case WITHDRAWAL:
			headerText.setText(getString(hk.com.lanberel.chao.trade.R.string.fundio_withdrawal_header_text));
			break;
		case DEPOSIT:
			headerText.setText(getString(hk.com.lanberel.chao.trade.R.string.fundio_deposit_header_text));
			break;
		case EDDA_DEPOSIT:
			headerText.setText(getString(hk.com.lanberel.chao.trade.R.string.edda_transaction_history));
			break;
		}
		headerText.setVisibility(View.VISIBLE);

		// The day button goes through ViewClickListener with code 10.
		getView().findViewById(hk.com.lanberel.chao.trade.R.id.cashIODaySelectButton).setOnClickListener(new ViewClickListener(this, 10));

		this.listView = (android.widget.ListView)getView().findViewById(hk.com.lanberel.chao.trade.R.id.fundioListView);
		if (this.listView != null) {
			final android.view.View emptyView;
			// debugMode picks the alternate empty-list layout, in step with the page layout choice
			// in onCreateView.
			if (hk.com.lanberel.ExtendedApplication.debugMode) {
				emptyView = activity.getLayoutInflater().inflate(hk.com.lanberel.chao.trade.R.layout.view_cn_empty_list, null);
			} else {
				emptyView = activity.getLayoutInflater().inflate(hk.com.lanberel.chao.trade.R.layout.view_empty_list, null);
			}

			((android.view.ViewGroup)this.listView.getParent()).addView(emptyView);
		    this.listView.setEmptyView(emptyView);

			// The adapter is created only once and is kept when the view is rebuilt, but its
			// callback is set again each time.
			if (this.adapter == null) {
				this.adapter = createAdapter();
			}
			this.adapter.setCallback(this);
		}
	}

	@Override
	public final android.view.View onCreateView(final android.view.LayoutInflater inflater, final android.view.ViewGroup container, final Bundle savedInstanceState) {
		final android.view.View rootView;
		// debugMode picks the alternate page layout, matching the empty-view choice.
		if(hk.com.lanberel.ExtendedApplication.debugMode) {
			rootView = inflater.inflate(hk.com.lanberel.chao.trade.R.layout.view_cn_sec_fundio, container, false);
		} else {
			rootView = inflater.inflate(hk.com.lanberel.chao.trade.R.layout.view_sec_fundio, container, false);
		}
		return rootView;
	}

	@Override
	public final void onPause() {
		super.onPause();
		this.pauseChildren();
	}

	@Override
	public final void onResume() {
		super.onResume();
		this.resumeChildren();
	}

	@Override
	public final void onStart() {
		super.onStart();
        final Bundle arguments = this.getArguments();
	}

	/**
	 * Every event is reported as handled and nothing else is done.
	 */
	@Override
	public final boolean onEvent(final int warningMsgNo, final int apiResponseCode, final Object data) {
		return true;
	}

	/**
	 * Sets the button label, for example "30 " followed by the day string and the down arrow, then
	 * shows progress and reloads for the current selectedDays.
	 */
	public final void updateDaySelectText() {
        ((android.widget.Button)this.getView().findViewById(hk.com.lanberel.chao.trade.R.id.cashIODaySelectButton)).setText(String.format("%d %s", this.selectedDays, 
        	this.getString(hk.com.lanberel.chao.trade.R.string.fundio_day_str) +
        	this.getString(hk.com.lanberel.chao.trade.R.string.cashinout_arrow_down)
	    ));

	    ((hk.com.lanberel.ui.ExtendedActivity)getActivity()).showProgress(false);
		this.loadData();
	}

	
	public final void showResponse(final hk.com.lanberel.xml.model.XMLApiResponseMessage response) 
	{
		if (this.listView != null) {
			if (this.adapter != null) {
				if (this.dataList != null) {
					final int count = this.dataList.size();
					this.adapter.setDataObject(this.dataList);
					this.listView.setAdapter(this.adapter);
					this.adapter.notifyDataSetChanged();
				}
			}
		}
		int size = this.dataList.size();
		// The footer time changes only when the response carries one.
		if (response.getLastUpdated() != null) {
			((hk.com.lanberel.ui.ExtendedActivity)getActivity()).getFooterBarFragment().setLastUpdated(response.getLastUpdated());
		}
	}
}
