/*
 * Caches an order row's text views along with the bound order model and its status and time
 * strings.
 */
package app.adapter;

import android.widget.TextView;

import hk.com.lanberel.xml.model.order_response_trade;

public final class OrderViewHolder {
    public TextView productCodeView;
    public TextView productNameView;
    public TextView amountView;
    public TextView priceView;
    /**
     * The order currently shown in this row, replaced whenever the row is recycled.
     */
    public order_response_trade order;
    public String orderStatus;
    public String orderTime;
    public TextView statusView;

    public OrderViewHolder() {
        super();
    }
}
