/*
 * Holds a trade cell's four text views for reuse across binds.
 */
package app.adapter;

import android.widget.TextView;

public final class TradeCellHolder {
    public TextView primaryText;
    public TextView secondaryText;
    public TextView amountText;
    public TextView timeText;
}
