/*
 * Writes the row picked in an options dialog into the fragment's order input model, with kind
 * choosing the field: 0 validity, 1 order type, 2 condition code, 3 currency, and any other kind
 * the exchange. item indexes options, so the array must be the one the dialog listed.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.AppContext;
import hk.com.lanberel.xml.model.OrderInputOrderModel;

public final class OrderOptionListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final OrderInputFragment fragment;
	public final String[] options;
	
	public OrderOptionListener(OrderInputFragment fragment, String[] options, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.options = options;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int item) {
		switch (kind) {
		// Validity and order type are written and refreshed even when the same row is picked
		// again.
		case 0:
			{
				final String optionStr = options[item];
				fragment.getOrderInputModel().order_validity = optionStr;
				fragment.refresh();
			}
			break;
			
		case 1:
			{
				fragment.getOrderInputModel().order_type = options[item];
				fragment.refresh();
			}
			break;
		
		case 2:
			{
				final String condition = options[item];
				OrderInputFragment fragment = this.fragment;
				// Picking the current condition again does nothing. A different condition also
				// clears the trigger and stop prices, so values typed for the old condition are
				// not kept.
				if (!condition.equals(fragment.getOrderInputModel().condition_code)) {
					OrderInputOrderModel orderInput = fragment.getOrderInputModel();
					orderInput.condition_code = condition;
					orderInput.trigger_price = "";
					orderInput.stop_price = "";
					fragment.refresh();
				}
				
			}
			break;
			
		case 3:
			{
				final String ccy = options[item];
				OrderInputFragment fragment = this.fragment;
				// The views are refreshed only when the currency actually changes.
				if (!fragment.getOrderInputModel().ccy.equals(ccy)) {
					fragment.getOrderInputModel().ccy = ccy;
					fragment.refreshViews(true);
				}
				
			}
			break;
		
		default:
			{
				String code = options[item];
				OrderInputFragment fragment = this.fragment;
				// After a new exchange is set, focus moves to the product field and the soft
				// keyboard is requested so a product can be typed straight away.
				if (!fragment.getOrderInputModel().exchange_code.equals(code)) {
					fragment.changeExchange(code);
					EditText ET = fragment.productSelectEditText;
					if (ET != null) {
						EditText ET2 = ET;
						ET2.requestFocus();
						InputMethodManager imm = (InputMethodManager) AppContext.globalContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(ET2, InputMethodManager.SHOW_IMPLICIT);
					}
				}
			}
			break;
		}
	}

}
