/*
 * Handles the order-trades screen's buttons, with kind fixed at construction: kind 0 closes the
 * activity, and other kinds open an OrderConfirmationDialog for the activity's order input, with
 * the activity as the dialog's callback.
 */
package app.ui.listeners;

import android.view.View;

import dialog.OrderConfirmationDialog;

import hk.com.lanberel.ui.activity.SecOrderTradesActivity;

public final class SecOrderTradesClickListener implements View.OnClickListener {

    public final SecOrderTradesActivity activity;
    public final int kind;

    public SecOrderTradesClickListener(SecOrderTradesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                // Kind 1 passes "1" as the second argument; every other non-zero kind falls to the
                // default branch and passes "2".
                OrderConfirmationDialog d = OrderConfirmationDialog.newInstance(activity.orderInputModel, "1");
                d.setCallback(activity);
                d.show(activity.getFragmentManager(), "");
                break;
            default:
                OrderConfirmationDialog d2 = OrderConfirmationDialog.newInstance(activity.orderInputModel, "2");
                d2.setCallback(activity);
                d2.show(activity.getFragmentManager(), "");
        }
    }

}
