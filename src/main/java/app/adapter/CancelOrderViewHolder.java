/*
 * Holds the views of one cancel-order cell, which CancelOrderAdapter.onCreateViewHolder fills in.
 * It also keeps the order last bound to the row, which CellClickListener2 reads when the row or
 * its modify button is clicked.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.com.lanberel.xml.model.order_response_order;

public final class CancelOrderViewHolder extends RecyclerView.ViewHolder {
    public TextView actionText;
    public TextView dealAmountText;
    public TextView dealStatusText;
    public TextView dealTimeText;
    public TextView dividerText;
    public ImageView modifyButton;
    public TextView opAmountText;
    public TextView opPriceText;
    public order_response_order order;
    public TextView productCodeText;
    public TextView productNameText;

    public CancelOrderViewHolder(View itemView) {
        super(itemView);
    }
}
