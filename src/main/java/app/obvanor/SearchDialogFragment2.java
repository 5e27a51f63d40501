/*
 * Shows a full-screen product search dialog. onCreateDialog inflates the layout, attaches a text
 * watcher to the search box, and registers the fragment as the second callback of AppSession,
 * which is how responses reach onResponse. Each response replaces tableDataResult, sets statusId,
 * and redraws both the status line and the list. Tapping a row passes the matching product to
 * callback, unregisters from AppSession and dismisses the dialog.
 */
package app.obvanor;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.h_2;
import androidx.appcompat.widget.u2_2;

import api.AppSession;
import api.ResponseCallback;
import api.XmlPacket;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.product_lite_response;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

import app.ui.listeners.ActionClickListener;

public final class SearchDialogFragment2 extends DialogFragment implements AdapterView.OnItemClickListener, ResponseCallback {
	public EditText searchBox;
	public ArrayList tableDataResult;
	public ProductSelectListener callback;
	public View dialogView;
	public Timer timer = null;
	/**
	 * 0 means no result, 1 means loading and 2 means results are shown; updateStatus treats any
	 * other value like 0.
	 */
	public int statusId;
	public String selectedExchange;

	public final void updateStatus() {
		final ProgressBar progressSearchBar = (ProgressBar) dialogView.findViewById(R.id.progressSearchBar);
		TextView statusTextView = (TextView) dialogView.findViewById(R.id.statusTextView);

		// The no-result text and hidden progress bar are the starting state, and a statusId of 1
		// or 2 then overrides part of it.
		statusTextView.setText(R.string.searchdialogfragment_no_result);
		progressSearchBar.setVisibility(View.GONE);

		if (statusId == 1) {
			progressSearchBar.setVisibility(View.VISIBLE);
			statusTextView.setText(R.string.searchdialogfragment_loading);
		} else if (statusId == 2) {
			statusTextView.setText(R.string.searchdialogfragment_hv_result);
		}
	}

	@SuppressWarnings("rawtypes")
	public final void populateList() {
		// A new adapter is built from the current tableDataResult on every call, so the list
		// mirrors it and a null result shows an empty list.
		final ArrayList<SwtokenDialogClickListener> swtokens = new ArrayList<>();

		final h_2 adapter = new h_2(getActivity(), 0, swtokens, 6);

		searchBox = (EditText) dialogView.findViewById(R.id.serachBox);
		ListView listView = (ListView) dialogView.findViewById(R.id.listView);

		// set list view's data source
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		// loop each data for display
		if (tableDataResult != null) {
			for (int i = 0; i < tableDataResult.size(); i++) {
				final product_lite_response_product data = (product_lite_response_product) tableDataResult.get(i);

				final String nameString = data.name;
				final String code = data.product_code;

				final String exCode = data.exchange_code;
				// Rows are added in tableDataResult order, which lets onItemClick index
				// tableDataResult by list position.
				adapter.add(new SwtokenDialogClickListener(code, nameString, exCode));
			}
		}

		// update display
		adapter.notifyDataSetChanged();
		
	}

	public static SearchDialogFragment2 newInstance(String selectedExchangeString) {
		SearchDialogFragment2 f = new SearchDialogFragment2();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putString("selectedExchangeString", selectedExchangeString);
		f.setArguments(args);

		return f;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		dialogView = getActivity().getLayoutInflater().inflate(R.layout.search_dialog_fragment, null);

		// Read from the Bundle that newInstance stores; a missing key gives an empty string.
		selectedExchange = getArguments().getString("selectedExchangeString", "");
		ColorDrawable drawable = new ColorDrawable(0x00FFFFFF);
		drawable.setAlpha(130);
		dialog.getWindow().setBackgroundDrawable(drawable);
		dialog.getWindow().setContentView(dialogView);

		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.gravity = Gravity.TOP;

		dialog.setCanceledOnTouchOutside(false);

		EditText txtInput = (EditText) dialogView.findViewById(R.id.serachBox);
		txtInput.addTextChangedListener(new u2_2(this, 10));

		// Runs before searchBox is used below, because populateList is what assigns that field.
		populateList();

		// Start of Service Call back
		AppSession session = AppSession.instance;
		// Registering this fragment as the second callback is what connects it to onResponse, and
		// onItemClick sets it back to null.
		session.setSecondCallback(this);
		session.setUIContext((ExtendedActivity) getActivity());
		searchBox.setFocusableInTouchMode(true);

		// statusId is 0 on a fresh fragment unless setStatusId was called first, so the dialog
		// normally opens with the no-result text.
		updateStatus();

		Button backButton = (Button) dialogView.findViewById(R.id.backButton);
		backButton.setOnClickListener(new ActionClickListener(this, 11));

		return dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {

		// Without a callback, a tap still unregisters and dismisses but selects nothing.
		if (callback != null) {
			final product_lite_response_product data = (product_lite_response_product) tableDataResult.get(position);

			String nameString = data.name;
			callback.onProductSelected(data);

		}

		AppSession.instance.setSecondCallback(null);
		dismiss();

	}

	@Override
	public final void onResponse(XmlPacket packet, XMLApiResponseMessage data, int requestCode) {
		Objects.toString(data);
		if (data != null) {
			data.toString();

			// Only product_lite_response messages change the dialog; null and other message types
			// leave it as it is.
			if (data instanceof product_lite_response) {
				final product_lite_response rs = (product_lite_response) data;

				// A null or empty product list resets to status 0 and an empty list, so old
				// results are not left showing after a search that found nothing.
				if (rs.products != null && rs.products.size() > 0) {
					Objects.toString(rs.products);
					tableDataResult = rs.products;
					statusId = 2;

					updateStatus();

					populateList();
				} else {
					// discard old result
					tableDataResult = null;
					statusId = 0;

					updateStatus();

					populateList();
				}

				timer = null;
			}
		}
	}

	@Override
	public final void onRequestFailed() {
	}

	public void setCallback(ProductSelectListener callback) {
		this.callback = callback;
	}

	public ProductSelectListener getCallback() {
		return callback;
	}

	public ArrayList getTableDataResult() {
		return tableDataResult;
	}

	/**
	 * @param tableDataResult
	 *            the tableDataResult to set
	 */
	public void setTableDataResult(ArrayList tableDataResult) {
		this.tableDataResult = tableDataResult;
	}

	/**
	 * @param statusId
	 *            the statusId to set
	 */
	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}
}
