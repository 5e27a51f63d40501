/*
 * Steps the quantity or price of an OrderInputFragment3's order model by one whole unit, then
 * calls refresh. Action 0 adds one to the quantity, 1 subtracts one with a floor of zero, 2 adds
 * one to the price, and any other value subtracts one from the price. Each quantity step first
 * copies the price box into the model, and each price step copies the quantity box, so the field
 * not being stepped keeps what the user typed through refresh.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import java.math.BigDecimal;

import hk.com.lanberel.ExtendedApplication;

public final class OrderStepClickListener implements View.OnClickListener {
    public final int action;
    public final OrderInputFragment3 fragment;

    public OrderStepClickListener(OrderInputFragment3 fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        double value;
        String qtyEdit;
        BigDecimal newPrice;
        // The fragment is used through its OrderInputFragment type.
        OrderInputFragment base = this.fragment;
        switch (action) {
            case 0:
                String temp = base.orderInputModel.qty;
                // An empty qty counts as 0, and commas are removed before parsing.
                if (!temp.isEmpty()) {
                    qtyEdit = base.orderInputModel.qty;
                } else {
                    qtyEdit = "0";
                }
                // The result goes through Double.toString, so "1,000" becomes "1001.0".
                value = Double.parseDouble(qtyEdit.replace(",", "")) + 1.0;
                base.orderInputModel.qty = Double.valueOf(value).toString();
                base.orderInputModel.price = base.priceEditText.getText().toString();
                base.refresh();
                return;
            case 1:
                String temp2 = base.orderInputModel.qty;
                if (!temp2.isEmpty()) {
                    qtyEdit = base.orderInputModel.qty;
                } else {
                    qtyEdit = "0";
                }
                value = Double.parseDouble(qtyEdit.replace(",", "")) - 1.0;
                // Decrementing floors at "0". For example, "0.5" gives -0.5, which is stored as
                // "0".
                if (value < 0.0d) {
                    base.orderInputModel.qty = "0";
                } else {
                    base.orderInputModel.qty = Double.valueOf(value).toString();
                }
                base.orderInputModel.price = base.priceEditText.getText().toString();
                base.refresh();
                return;
            case 2:
                String temp3 = base.orderInputModel.price;
                if (temp3 == null || temp3.isEmpty()) {
                    temp3 = "0";
                }
                if (ExtendedApplication.debugMode) {
                    newPrice = new BigDecimal(temp3.replace(",", "")).add(BigDecimal.ONE);
                } else {
                    newPrice = new BigDecimal(temp3.replace(",", "")).add(BigDecimal.ONE);
                }
                // BigDecimal keeps the decimals exact and toPlainString avoids exponent form. For
                // example, "1.05" becomes "2.05".
                base.orderInputModel.price = newPrice.toPlainString();
                base.orderInputModel.qty = base.qtyEditText.getText().toString();
                base.refresh();
                return;
            default:
                String temp4 = base.orderInputModel.price;
                if (temp4 == null || temp4.isEmpty()) {
                    temp4 = "0";
                }
                if (ExtendedApplication.debugMode) {
                    newPrice = new BigDecimal(temp4.replace(",", "")).subtract(BigDecimal.ONE);
                } else {
                    newPrice = new BigDecimal(temp4.replace(",", "")).subtract(BigDecimal.ONE);
                }
                // There is no lower bound on the price. For example, "0.5" becomes "-0.5".
                base.orderInputModel.price = newPrice.toPlainString();
                base.orderInputModel.qty = base.qtyEditText.getText().toString();
                base.refresh();
                return;
        }
    }
}
