/*
 * Plain holder for the TextView references of one entrusted-order row, filled and read by the code
 * that binds the row; it has no methods, so each field stays null until assigned.
 */
package app.adapter;

import android.widget.TextView;

/**
 * The views of one row of the CN entrusted-orders list.
 */
public final class CnEntrustCellHolder {
    public TextView productNameView;
    public TextView productCodeView;
    public TextView dealTimeView;
    public TextView entrustPriceView;
    public TextView avgPriceView;
    public TextView entrustAmountView;
    public TextView dealAmountView;
    public TextView entrustStatus1View;
    public TextView entrustStatus2View;
    public TextView tagImageView;
    public TextView orderNumberView;
}
