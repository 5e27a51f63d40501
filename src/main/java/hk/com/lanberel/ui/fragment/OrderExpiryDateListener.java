/*
 * Stores a date chosen in a date picker as an order expiry date in "yyyy-MM-dd" form. Mode 0
 * writes it to CnTradeInputFragment's orderModel and shows it on the validity button. Any other
 * mode writes it to OrderInputFragment's input model and calls refresh().
 */
package hk.com.lanberel.ui.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.kyc.BaseFragment;
import hk.com.lanberel.xml.model.order_response_order;

public final class OrderExpiryDateListener implements DatePickerDialog.OnDateSetListener {
    /**
     * 0 selects CnTradeInputFragment. Any other value casts owner to OrderInputFragment.
     */
    public final int mode;
    public final BaseFragment owner;

    public OrderExpiryDateListener(int i, BaseFragment baseFragment) {
        this.mode = i;
        this.owner = baseFragment;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (this.mode) {
            case 0:
                CnTradeInputFragment cnTradeInputFragment = (CnTradeInputFragment) this.owner;
                // DatePicker months are zero-based, so month 0 is stored as "01". The four- and
                // two-digit padding gives dates like "YYYY-01-05".
                int monthNumber = month + 1;
                // orderModel must not be null here. The GTD branch in MultiActionClickListener
                // opens this picker only when it is set.
                order_response_order order = cnTradeInputFragment.orderModel;
                Object[] formatArgs = new Object[3];
                formatArgs[0] = Integer.valueOf(year);
                formatArgs[1] = Integer.valueOf(monthNumber);
                formatArgs[2] = Integer.valueOf(dayOfMonth);
                order.order_expiry_date = String.format("%04d-%02d-%02d", formatArgs);
                cnTradeInputFragment.orderValidityButton.setText(cnTradeInputFragment.orderModel.order_expiry_date);
                return;
            default:
                OrderInputFragment orderInputFragment = (OrderInputFragment) this.owner;
                // The model is updated before refresh() so the redraw shows the new expiry date.
                orderInputFragment.getOrderInputModel().order_expiry_date = String.format("%04d-%02d-%02d",
                        Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(dayOfMonth));
                orderInputFragment.refresh();
                return;
        }
    }
}
