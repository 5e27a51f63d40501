/*
 * Holds the four text views of a cash query row so a recycled row can be refilled without new
 * lookups.
 */
package app.adapter;

import android.widget.TextView;

public final class CashQueryViewHolder {
    public TextView dealAmountView;
    public TextView dealStatusView;
    public TextView dealTimeView;
    public TextView tagView;

    public CashQueryViewHolder() {
        super();
    }
}
