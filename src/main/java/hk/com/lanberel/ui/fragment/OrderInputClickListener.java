/*
 * One click handler serves five controls of OrderInputFragment2, chosen by the action number given
 * at construction: 0 opens a chart for the model's exchange and product, 1 and 2 move the price a
 * tick up or down, and 3 or any other number adds or subtracts one from the quantity typed in the
 * box. Every branch catches Throwable, so a failing step ends the click silently.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.xml.model.order_response_order;

public final class OrderInputClickListener implements View.OnClickListener {
    public final OrderInputFragment2 fragment;
    // Selects which control this listener serves
    public final int action;

    public OrderInputClickListener(OrderInputFragment2 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view){
        switch (action) {
            case 0:
                try {
                    order_response_order orderModel = fragment.getOrderInputModel();
                    AppUtils.openStockChartForExchange(orderModel.exchange_code, orderModel.product_code);
                } catch(Throwable e) {
                }
                break;
            case 1:
                try {
                    fragment.getOrderInputModel().upTick();
                    fragment.refresh();
                } catch(Throwable e) {}
                break;
            case 2:
                try {
                    fragment.getOrderInputModel().downTick();
                    fragment.refresh();
                } catch(Throwable e) {}
                break;
            case 3:
                // increaseQty
                try {
                    // Commas are stripped before parsing, so "1,200" becomes 1201.0 and is stored
                    // as "1201.0"; a blank box throws and is ignored.
                    Double qty = Double.parseDouble(fragment.qtyEditText.getText().toString().replace(",", "")) + 1;
                    // The new quantity is written to both the field and the model returned by
                    // getOrderInputModel before refresh redraws.
                    fragment.orderInputModel.qty = qty.toString();
                    fragment.getOrderInputModel().qty = fragment.orderInputModel.qty;
                    fragment.refresh();
                } catch (Throwable e) {}
                break;
            default:
                // decreaseQty
                try {
                    // The quantity does not go below zero, so "0" becomes "0.0".
                    Double qty = Math.max(0d, Double.parseDouble(fragment.qtyEditText.getText().toString().replace(",", "")) - 1);
                    fragment.orderInputModel.qty = qty.toString();
                    fragment.getOrderInputModel().qty = fragment.orderInputModel.qty;
                    fragment.refresh();
                } catch (Throwable e) {
                }
                break;
        }
    }
}
