/*
 * Holds the text views of an order list row so a recycled row can be refilled without new lookups.
 */
package app.adapter;

import android.widget.TextView;

public final class OrderListViewHolder {
    public TextView amountView;
    public TextView closeTimeView;
    public TextView codeView;
    public TextView nameView;
    public TextView startTimeView;
    public TextView statusView;

    public OrderListViewHolder() {
        super();
    }
}
