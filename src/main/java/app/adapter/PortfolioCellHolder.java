/*
 * Holds a portfolio cell's text views and the product it shows, kept as the cell's view tag for
 * reuse.
 */
package app.adapter;

import android.widget.TextView;

import hk.com.lanberel.xml.model.portfolio_response_product;

public final class PortfolioCellHolder {
    public portfolio_response_product product;

    public TextView productNameView;
    public TextView qtyView;
    public TextView refPriceView;
    public TextView mvView;
    public TextView ccyView;

}
