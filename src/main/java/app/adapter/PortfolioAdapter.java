/*
 * Feeds a list view with portfolio position rows built from portfolio_response_product entries.
 * Two lists are held, products and phillipProducts. getCount and getItem use products when it has
 * entries and fall back to phillipProducts otherwise, but getView renders only products and
 * returns null for any position past its size. Each row keeps a PortfolioRowHolder as its view
 * tag, is blanked, and is then filled with title, quantity, price and change, average cost, profit
 * and loss, and covered quantity. Price and profit are coloured by direction through ThemeHelper.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppContextHolder;
import hk.com.lanberel.manager.ThemeHelper;
import hk.com.lanberel.xml.model.StringUtil;
import hk.com.lanberel.xml.model.portfolio_phillip_response_product_pos;
import hk.com.lanberel.xml.model.portfolio_response_product;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import app.util.NumberFormatUtil;

public class PortfolioAdapter extends BaseAdapter {
    /**
     * Raw lists cast on read. Both start empty rather than null, so the adapter counts zero until
     * a setter replaces them.
     */
    public ArrayList products = null;
    public ArrayList phillipProducts = null;


    public PortfolioAdapter() {
        super();

        this.products = new ArrayList();
        this.phillipProducts = new ArrayList();
    }

    public void setDataObject(ArrayList<portfolio_response_product> aObject) {
        this.products = aObject;
    }

    public void setDataObject_philllip(ArrayList<portfolio_phillip_response_product_pos> aObject) {
        this.phillipProducts = aObject;
    }

    public void setActivityContext(Activity aActivity) {
    }

    /**
     * Returns null when products is null or empty, or when the lookup throws, for example on an
     * out-of-range position.
     */
    public final portfolio_response_product getProduct(int position) {
        portfolio_response_product rtn = null;

        try {
            if (this.products != null && this.products.size() > 0) {
                rtn = (portfolio_response_product) this.products.get(position);
            }
        } catch (Throwable t) {
        }

        return rtn;
    }

    @Override
    public int getCount() {
        // Return the length of your list
        if (this.products == null && this.phillipProducts == null) {
            return 0;
        } else {
            this.products.size();
            this.phillipProducts.size();
        }


        // products takes precedence: phillipProducts is counted only while products is empty.
        if (this.products.size() > 0) {
            return this.products.size();
        } else {
            return this.phillipProducts.size();
        }


    }

    @Override
    public final Object getItem(int position) {
        try {
            // Uses the same precedence as getCount. Any exception, such as an index past the end,
            // yields null instead.
            if (this.products != null && this.products.size() > 0) {
                return this.products.get(position);
            } else {
                return this.phillipProducts.get(position);
            }
        } catch (Throwable t) {

        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Return the item id. For now just position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (this.products == null) {
            return null;
        }

        // Rows are built from products alone, so a position past its size gets no view.
        if (position >= this.products.size()) {
            return null;
        }

        // We need to check to see if this position held a view before
        if (convertView == null) {


            // If not, we make a new one here based on the current position and its
            convertView = AppContextHolder.activity.getLayoutInflater().inflate(R.layout.cell_account_portfolio, parent, false);

            // We use a cell holder (which has all the views we need).
            PortfolioRowHolder holder = new PortfolioRowHolder();
            // The holder travels with the recycled view, so the lookups below run once per
            // inflated view and not on every bind.
            convertView.setTag(holder);
            holder.titleText = (TextView) convertView.findViewById(R.id.cellTextView1_1);
            holder.qtyText = (TextView) convertView.findViewById(R.id.cellTextView1_2);
            holder.priceText = (TextView) convertView.findViewById(R.id.cellTextView1_3);
            holder.changeText = (TextView) convertView.findViewById(R.id.cellTextView1_4);
            holder.avgCostText = (TextView) convertView.findViewById(R.id.cellTextView2_1);
            holder.plText = (TextView) convertView.findViewById(R.id.cellTextView2_2);
            holder.coveredQtyText = (TextView) convertView.findViewById(R.id.cellTextView_covered_qty);
            holder.upDownImage = (ImageView) convertView.findViewById(R.id.upDownImageView);
            holder.bottomRightLayout = (LinearLayout) convertView.findViewById(R.id.cellBottomRightLayout);
        } else {
            // Otherwise, we can take the old held					  view and just reuse
            PortfolioRowHolder holder = (PortfolioRowHolder) convertView.getTag();
        }

        // Now we know we have a View and we have a CellHolder.
        // If our adapter has data, set the CellHolder data for this position.
        // Then we know that our convertView is ready for displaying
        PortfolioRowHolder holder = (PortfolioRowHolder) convertView.getTag();

        holder.product = (portfolio_response_product) this.products.get(position);


        // Every field is blanked first, so a recycled row shows nothing from the product it held
        // before while it is being refilled.
        holder.titleText.setText("");
        holder.avgCostText.setText("");
        holder.plText.setText("");
        holder.qtyText.setText("");
        holder.priceText.setText("");
        holder.changeText.setText("");
        holder.coveredQtyText.setText("");

        holder.titleText.setText(StringUtil.concat5(holder.product.exchange_code, " - ", holder.product.product_code, " - ", holder.product.product_name));

        // Covered Qty, Avg price, PL
        String stockQTY = StringUtil.concat3(ExtendedApplication.topActivity.getString(R.string.accountportfolio_qty_cell_text), " ", NumberFormatUtil.formatAmount(holder.product.qty));

        String price = "" + NumberFormatUtil.formatAmount(holder.product.price);


        double diff = 0;
        double diffPercent = 0;
        String diffWithSymbol = "";

        try {
            // If either string fails to parse, diff and diffPercent stay 0 and the row reads as
            // unchanged. A prev_close of 0 raises no exception: double division yields an infinite
            // or NaN percent. Example: price 10.5 and prev_close 10 give diff 0.5 and diffPercent
            // 5.0.
            diff = Double.parseDouble(holder.product.price) - Double.parseDouble(holder.product.prev_close);
            diffPercent = (diff / Double.parseDouble(holder.product.prev_close)) * 100;

        } catch (Exception ex) {
        }

        // A positive change is prefixed with "+" on both the amount and the percent, e.g. "+" +
        // formatAmount("0.5") + "(+" + formatPercent("5.0") + "%)". Negative values carry their
        // own minus sign from formatting, and zero is shown unsigned.
        if (diff > 0) {
            diffWithSymbol = "";
            diffWithSymbol += NumberFormatUtil.formatAmount("" + diff);
            diffWithSymbol += "(+" + NumberFormatUtil.formatPercent("" + diffPercent) + "%)";
            diffWithSymbol = "" + diffWithSymbol;
            diffWithSymbol = "+" + diffWithSymbol;
        } else {
            diffWithSymbol = "";
            diffWithSymbol += NumberFormatUtil.formatAmount("" + diff);
            diffWithSymbol += "(" + NumberFormatUtil.formatPercent("" + diffPercent) + "%)";
            diffWithSymbol = "" + diffWithSymbol;
        }


        int color = 0;

        ThemeHelper helper = ThemeHelper.INSTANCE;

        // The 1e-12 band treats near-zero floating results as no change. An unchanged price takes
        // the title's current colour, so it matches ordinary text in the active theme.
        if (diff > 1e-12) {

            color = helper.getUpTextColour();
        } else if (diff < -1e-12) {
            color = helper.getDownTextColour();
        } else {
            color = holder.titleText.getCurrentTextColor();
        }
        holder.priceText.setTextColor(color);
        holder.changeText.setTextColor(color);


        String avgCostLabel = ExtendedApplication.topActivity.getString(R.string.accountportfolio_avgcost_cell_text);
        // Like price and pl, an unparseable avg_cost stays 0.
        double avgCost = 0;
        try {
            avgCost = Double.parseDouble(holder.product.avg_cost);
        } catch (Exception e) {
        }
        // Whole-number format that truncates the fraction, created on first use
        if (NumberFormatUtil.integerFormat == null) {
            // Shared static format, built on first use and reused by every later row.
            // RoundingMode.DOWN truncates toward zero: 123.99 becomes "123" and -5.7 becomes "-5"
            // before grouping separators are added.
            NumberFormatUtil.integerFormat = new DecimalFormat("#");
            NumberFormatUtil.integerFormat.setRoundingMode(RoundingMode.DOWN);
        }
        String Avg_Cost = StringUtil.concat3(avgCostLabel, " ", NumberFormatUtil.formatWithGrouping(NumberFormatUtil.integerFormat.format(avgCost)));


        String p_l_cost = StringUtil.concat5(ExtendedApplication.topActivity.getString(R.string.accountportfolio_landl_cell_text), " ", NumberFormatUtil.formatAmount(holder.product.pl), " ", holder.product.ccy);

        String covered_qty = StringUtil.concat3(ExtendedApplication.topActivity.getString(R.string.accountportfolio_covered_qty_cell_text), " ", NumberFormatUtil.formatAmount(holder.product.cover_qty));

        holder.avgCostText.setText(Avg_Cost);
        holder.plText.setText(p_l_cost);
        holder.coveredQtyText.setText(covered_qty);
        holder.qtyText.setText(stockQTY);
        holder.priceText.setText(price);
        holder.changeText.setText(diffWithSymbol);

        double pl = 0;
        try {
            pl = Double.parseDouble(holder.product.pl);
        } catch (Exception e) {

        }


        // The sign of pl alone chooses the arrow and the band colour. Zero or unparseable pl hides
        // the arrow with INVISIBLE, which keeps its layout space, and clears the band to
        // transparent.
        if (pl > 0) {
            holder.upDownImage.setVisibility(View.VISIBLE);
            holder.upDownImage.setImageResource(R.drawable.up);


            holder.bottomRightLayout.setBackgroundColor(helper.getUpTextColour());

        } else if (pl < 0) {
            holder.upDownImage.setVisibility(View.VISIBLE);
            holder.upDownImage.setImageResource(R.drawable.down);


            holder.bottomRightLayout.setBackgroundColor(helper.getDownTextColour());
        } else {
            holder.upDownImage.setVisibility(View.INVISIBLE);

            holder.bottomRightLayout.setBackgroundColor(ExtendedApplication.appContext.getResources().getColor(R.color.transparent_colour));
        }

        // And return the view that we have set up.
        return convertView;
    }

}
