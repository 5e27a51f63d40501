package app.adapter;

import android.widget.TextView;

/**
 * The views of one position row of the CN portfolio.
 */
public final class PortfolioViewHolder {
    public TextView productNameView;
    public TextView productCodeView;
    public TextView ccyView;
    public TextView marketValueView;
    public TextView positionView;
    public TextView costPriceView;
    public TextView currentPriceView;
}
