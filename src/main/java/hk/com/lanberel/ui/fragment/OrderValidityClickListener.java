/*
 * Opens a list dialog of order validity choices for the fragment's exchange. The titles are built
 * on the first click from the default validity types filtered by the user's setting, then cached
 * on the fragment. A pick is passed to MultiActionClickListener with code 4.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import api.AppSession;
import app.trade.OrderValidityType;

public final class OrderValidityClickListener implements View.OnClickListener {
	public final CnTradeInputFragment fragment;

	public OrderValidityClickListener(final CnTradeInputFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// Only the first click builds the list. Later clicks reuse it even if exchangeCode has
		// changed, unless validityOptions is set back to null.
		if (this.fragment.validityOptions == null) {

			final java.util.ArrayList<OrderValidityType> list = hk.com.lanberel.xml.model.ListFilter.filterArray(
				OrderValidityType.getDefault(),
				AppSession.instance.getUserSetting().getSeOrderValidityFilter(this.fragment.exchangeCode)
			);
			final java.util.ArrayList<String> stringList = new java.util.ArrayList<String>();
			for (OrderValidityType type : list) {
				stringList.add(type.title);
			}
			// The array follows the filtered order, so the index of a dialog pick matches the
			// position in the filtered list.
			this.fragment.validityOptions = stringList.toArray(new String [stringList.size()]);
		}
		
		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.fragment.getActivity(), android.R.style.Theme_Holo_Dialog);
		builder.setItems(this.fragment.validityOptions, new MultiActionClickListener(this, 4));
		builder.show();
	}
}
