/*
 * Dialog click handler that writes the chosen option into a GreyMarketOrderInputFragment's order
 * model and redraws it. The kind field picks the target: order validity, order type, or, for any
 * other value, the condition code.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

import hk.com.lanberel.xml.model.OrderInputOrderModel;

public final class OrderOptionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final GreyMarketOrderInputFragment fragment;
    public final String[] options;

    public OrderOptionClickListener(GreyMarketOrderInputFragment fragment, String[] options, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        int optionKind = this.kind;
        String[] choices = this.options;
        GreyMarketOrderInputFragment fragment;
        switch (optionKind) {
            case 0:
                fragment = this.fragment;
                // which indexes into the same options array the dialog was built from.
                String newOrderValidity = choices[which];
                fragment.getOrderInputModel().order_validity = newOrderValidity;
                fragment.updateView();
                return;
            case 1:
                fragment = this.fragment;
                fragment.getOrderInputModel().order_type = choices[which];
                fragment.updateView();
                return;
            default:
                fragment = this.fragment;
                String value = choices[which];
                // Choosing a different condition clears trigger_price and stop_price, since those
                // were entered for the old condition. Re-choosing the current condition changes
                // nothing and skips the redraw.
                if (!value.equals(fragment.getOrderInputModel().condition_code)) {
                    OrderInputOrderModel model = fragment.getOrderInputModel();
                    model.condition_code = value;
                    model.trigger_price = "";
                    model.stop_price = "";
                    fragment.updateView();
                    return;
                }
                return;
        }
    }
}
