package app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.xml.model.portfolio_response_product;

/**
 * The views of one position row of the portfolio, and the position it shows.
 */
public final class PortfolioRowHolder {
    public portfolio_response_product product;
    public TextView titleText;
    public TextView qtyText;
    public TextView priceText;
    public TextView changeText;
    public TextView avgCostText;
    public TextView plText;
    public TextView coveredQtyText;
    public ImageView upDownImage;
    public LinearLayout bottomRightLayout;
}
