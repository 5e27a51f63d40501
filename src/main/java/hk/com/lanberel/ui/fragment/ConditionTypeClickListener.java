/*
 * On click, opens a dialog listing the condition order types left after the user's filter setting,
 * then clears both price fields of the fragment. Titles and codes are built as parallel arrays
 * with the same indexes and passed to DialogClickListener, which handles the picked row.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import api.AppSession;
import app.trade.OrderHistoryType;
import hk.com.lanberel.xml.model.ListFilter;

import java.util.ArrayList;

public final class ConditionTypeClickListener implements View.OnClickListener {
	public final ConditionOrderFragment fragment;
	public ConditionTypeClickListener(ConditionOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		ConditionOrderFragment fragment = this.fragment;
		// Starts from the default types, and the user setting's filter then narrows the list.
		ArrayList<OrderHistoryType> orderTypes = new ArrayList<>(java.util.Arrays.asList(OrderHistoryType.getDefault()));
		orderTypes =  ListFilter.filterArray(orderTypes, AppSession.current.getUserSetting().getConditionOrderTypesFilter());
		
		ArrayList<String> strArrayL = new ArrayList<>(); 
		ArrayList<String> strArrayR = new ArrayList<>(); 
		for (OrderHistoryType type : orderTypes) {
			strArrayR.add(type.code);
			strArrayL.add(type.title);
		}
		
		String[] sa1 = strArrayL.toArray(new String[strArrayL.size()]);
		String[] sa0 = strArrayR.toArray(new String[strArrayR.size()]);
		
		DialogInterface.OnClickListener listener = new DialogClickListener(this, sa0, sa1, 0);
		Activity activity = fragment.getActivity();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
		builder.setItems(sa1, listener);
		builder.show();
		
		// AlertDialog show returns without waiting for a pick, so the prices are cleared as soon
		// as the dialog opens.
		fragment.triggerPriceEditText.setText("");
		fragment.stopLimitPriceEditText.setText("");
	}

}
