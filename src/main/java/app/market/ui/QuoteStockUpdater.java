/*
 * Runnable that pushes one quote update into a QuoteObjectStockView: an optional name text, the
 * value held in change shown as the new price, and the move of change against price as a signed
 * percentage. Both texts share one colour, taken from SettingManager's rise/fall colours by
 * comparing change with price.
 */
package app.market.ui;

import android.text.TextUtils;

import app.util.ListUtils;

import formats.NumberFormats;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.view.QuoteObjectStockView;
import hk.com.lanberel.xml.model.StringUtil;

public final class QuoteStockUpdater implements Runnable {
    public final float price;
    public final String priceText;

    public final float change;
    public final QuoteObjectStockView stockView;

    public QuoteStockUpdater(QuoteObjectStockView stockView, float price, String priceText, float change) {
        this.stockView = stockView;
        this.price = price;
        this.priceText = priceText;
        this.change = change;
    }

    @Override
    public final void run() {
        float basePrice = this.price;
        // A price of -1 means there is nothing to show, and the view is left untouched.
        if (basePrice != ((float) -1)) {
            // A null or empty priceText keeps the name text already shown.
            if (!TextUtils.isEmpty(this.priceText)) {
                this.stockView.stockNameView.setText(this.priceText);
            }
            String changeText = String.valueOf(this.change);
            // Grey when there is no movement
            int color = -7763573;
            float changeValue = this.change;
            float priceValue = this.price;
            // change above price picks index 0 of the rise/fall colours and below picks index 1,
            // while equal values or a change of 0 keep grey; e.g. price 10 with change 11 uses
            // index 0.
            if (changeValue != 0.0f) {
                int compare_result = Float.compare(changeValue, priceValue);
                if (compare_result > 0) {
                    color = SettingManager.getRiseFallColors(ExtendedApplication.topActivity)[0];
                } else if (compare_result != 0) {
                    color = SettingManager.getRiseFallColors(ExtendedApplication.topActivity)[1];
                }
            }
            this.stockView.newPriceView.setText(changeText);
            this.stockView.newPriceView.setTextColor(color);
            String percent_c;
            // Percent = (change - price) * 100 / price, e.g. price 10 and change 11 give "+", the
            // formatted 10 and "%". Only a positive move gets an explicit "+". An invalid price or
            // a change of 0 shows "0.00%".
            if (!ListUtils.isInvalid(this.price) && this.change != 0) {
                StringBuilder stringBuilder = StringUtil.newBuilder(this.change - this.price > 0.0f ? "+" : "");
                stringBuilder.append(NumberFormats.percent.format(((this.change - this.price) * 100.0f) / this.price));
                stringBuilder.append("%");
                percent_c = stringBuilder.toString();
            } else {
                percent_c = "0.00%";
            }
            this.stockView.upDownPercentView.setText(percent_c);
            this.stockView.upDownPercentView.setTextColor(color);
        }
    }
}
