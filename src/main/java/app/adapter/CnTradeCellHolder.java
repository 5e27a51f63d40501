package app.adapter;

import android.widget.TextView;

/**
 * The views of one row of the CN trades list.
 */
public final class CnTradeCellHolder {
    public TextView tagActionView;
    public TextView productNameView;
    public TextView productCodeView;
    public TextView createTimeView;
    public TextView priceView;
    public TextView qtyView;
    public TextView turnoverView;
    public TextView orderNumberView;
}
