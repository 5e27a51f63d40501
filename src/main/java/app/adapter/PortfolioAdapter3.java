/*
 * Shows portfolio holdings, one row per portfolio_response_product held in items. getView inflates
 * cell_cn_trade_info or reuses the PortfolioViewHolder in a recycled row's tag. It fills the name,
 * currency and position, and picks a display price. The code, price and market value are formatted
 * one way when the app is built for "igbsc" and another way otherwise. Tapping a row hands the
 * product model itself to ActionClickListener.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.xml.model.portfolio_response_product;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import app.ui.listeners.ActionClickListener;
import app.util.NumberFormatUtil;

public final class PortfolioAdapter3 extends BaseAdapter {

    /**
     * Raw list that getView casts to portfolio_response_product; set through setDataObject.
     */
    public ArrayList items;

    @Override
    public int getCount() {
        // A null list means no rows.
        return this.items == null ? 0 : this.items.size();
    }

    public ArrayList<portfolio_response_product> getDataObject() {
        return this.items;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        PortfolioViewHolder holder;

        // Returns no view for missing data or an out-of-range position.
        if (this.items == null) {
            return null;
        }

        if (position >= this.items.size()) {
            return null;
        }

        portfolio_response_product portfolioResponseProduct = (portfolio_response_product)this.items.get(position);

        if (view == null) {

            // Inflated from the parent's context without attaching it to the parent.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_cn_trade_info, parent, false);

            holder = new PortfolioViewHolder();
            view.setTag(holder);
            holder.productNameView = (TextView) view.findViewById(R.id.productName);
            holder.ccyView = (TextView) view.findViewById(R.id.ccyTitle);
            holder.marketValueView = (TextView) view.findViewById(R.id.marketValueTitle);
            TextView profitAmountView = (TextView) view.findViewById(R.id.profitAmount);
            TextView profitRatioView = (TextView) view.findViewById(R.id.profitRatio);
            holder.positionView = (TextView) view.findViewById(R.id.position);
            holder.costPriceView = (TextView) view.findViewById(R.id.costPrice);
            holder.currentPriceView = (TextView) view.findViewById(R.id.currentPrice);
            holder.productCodeView = (TextView) view.findViewById(R.id.productCode);
        } else {
            holder = (PortfolioViewHolder)view.getTag();
        }

        holder.productNameView.setText(portfolioResponseProduct.product_name);
        holder.ccyView.setText(portfolioResponseProduct.ccy);
        String currentPrice = portfolioResponseProduct.price;

        // Fallback chain: the live price first, then delay_price, then prev_close, and an empty
        // string only when all three are null.
        if (currentPrice == null) {
            if ((currentPrice = portfolioResponseProduct.delay_price) == null) {
                if ((currentPrice = portfolioResponseProduct.prev_close) == null) {
                    currentPrice = "";
                }
            }
        }

        holder.positionView.setText(NumberFormatUtil.formatNumber(3, portfolioResponseProduct.qty));

        // For "igbsc" the code shows the exchange suffix, as in "700.HK", and one view shows price
        // and average cost together as "price/avg_cost".
        if (ExtendedApplication.instance.isTradeAppFor("igbsc")) {
            holder.productCodeView.setText(portfolioResponseProduct.product_code + "." + portfolioResponseProduct.exchange_code);
            holder.currentPriceView.setText(NumberFormatUtil.formatPrice(currentPrice) + "/" + NumberFormatUtil.formatPrice(portfolioResponseProduct.avg_cost));
        } else {
            // Otherwise the raw strings go to separate views, and only this branch fills
            // costPriceView.
            holder.productCodeView.setText(portfolioResponseProduct.product_code);
            holder.costPriceView.setText(portfolioResponseProduct.avg_cost);
            holder.currentPriceView.setText(currentPrice);
        }

        // If the price is unparsable (including the "" fallback) or qty is null or unparsable, the
        // computed market value is left empty. A non-empty server mv is still shown for "igbsc".
        holder.marketValueView.setText("");
        try {

            // The "igbsc" build shows the server's market value whenever it is non-empty, instead
            // of computing it.
            if (ExtendedApplication.instance.isTradeAppFor("igbsc") && !TextUtils.isEmpty(portfolioResponseProduct.mv)) {
                 TextView marketValueView = holder.marketValueView;
                    String marketValue = "" + portfolioResponseProduct.mv;

                    try {
                        Double value = Double.parseDouble(marketValue);
                        DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getNumberInstance();
                        numberFormat.setMaximumFractionDigits(2);
                        numberFormat.setMinimumFractionDigits(2);
                        // With exactly two decimals and rounding down, "1234.567" becomes
                        // "1,234.56" in an English locale, so the value is truncated, never
                        // rounded up.
                        numberFormat.setRoundingMode(RoundingMode.DOWN);

                        marketValue = numberFormat.format(value);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // If parsing fails the raw server string is kept, since the concatenation
                        // above never yields null.
                        if (marketValue == null) {
                            marketValue = "";
                        }
                    }

                    marketValueView.setText(marketValue);
                } else {
                // Computes price times quantity. For example, price "2.5" and qty "400" give
                // 1000.0, which formatNumber then formats. A parse failure jumps to the outer
                // catch and leaves the field empty.
                double price = Double.parseDouble(currentPrice);
                double qty = Double.parseDouble(portfolioResponseProduct.qty);
                TextView marketValueView = holder.marketValueView;
                String marketValue = NumberFormatUtil.formatNumber(3, "" + price * qty);

                marketValueView.setText(marketValue);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        boolean debugMode = ExtendedApplication.debugMode;

        // The listener receives the product model rather than the adapter, so the tap is tied to
        // this holding.
        view.setOnClickListener(new ActionClickListener(portfolioResponseProduct, 5));
        return view;
    }

    /**
     * Replaces the list reference; the caller still has to refresh the list view itself.
     */
    public void setDataObject(ArrayList<portfolio_response_product> arrayList) {
        this.items = arrayList;
    }
}
