package config;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import hk.com.lanberel.chao.trade.R;
import hk.lanberel.ketradepro.marketinfo.models.Stock;

/**
 * The colours of the market info screens: list rows, headers, labels and the price change
 * colours. Hong Kong convention: a rise is green, a fall is red, no change is grey. One shared
 * instance; screens read its fields directly.
 */
public final class ChartSettings {
    public static final ChartSettings instance = new ChartSettings();

    // list rows
    public int rowColor = Color.rgb(0xFF, 0xFF, 0xFF);
    public int altRowColor = Color.rgb(0xF2, 0xF4, 0xF7);
    public int evenRowColour = altRowColor;
    public int oddRowColour = rowColor;
    public int bgColor = Color.rgb(0xFF, 0xFF, 0xFF);
    public int highlightColor = Color.rgb(0xFF, 0xF3, 0xC4);

    // text
    public int textColor = Color.rgb(0x21, 0x21, 0x21);
    public int headerColor = Color.rgb(0x45, 0x5A, 0x64);
    public int headerTextColor = Color.rgb(0xFF, 0xFF, 0xFF);
    public int primaryColor = Color.rgb(0x1E, 0x4E, 0x8C);
    public int labelColor = Color.rgb(0x60, 0x7D, 0x8B);
    public int valueColor = Color.rgb(0x21, 0x21, 0x21);
    public int nameTextColour = labelColor;
    public int valueTextColour = valueColor;
    public int priceColor = Color.rgb(0x0D, 0x47, 0xA1);

    // prices
    public int riseColor = Color.rgb(0x2E, 0x7D, 0x32);
    public int fallColor = Color.rgb(0xC6, 0x28, 0x28);
    public int unchangedColor = Color.rgb(0x75, 0x75, 0x75);
    public int bidColour = riseColor;
    public int askColour = fallColor;

    // stock type badges: index, stock, warrant, CBBC
    public int indexIconColor = Color.rgb(0x54, 0x6E, 0x7A);
    public int stockIconColor = Color.rgb(0x15, 0x65, 0xC0);
    public int warrantIconColor = Color.rgb(0xEF, 0x6C, 0x00);
    public int cbbcIconColor = Color.rgb(0x6A, 0x1B, 0x9A);

    private ChartSettings() {
    }

    /**
     * The text colour for a price change: rise, fall or unchanged.
     */
    public int getChangeColor(double change) {
        if (change > 0) {
            return riseColor;
        }
        if (change < 0) {
            return fallColor;
        }
        return unchangedColor;
    }

    /**
     * The background resource of the coloured change marker of a row.
     */
    public int getChangeBackground(double change) {
        if (change > 0) {
            return R.drawable.up;
        }
        if (change < 0) {
            return R.drawable.down;
        }
        return R.drawable.change_even;
    }

    /**
     * A small badge for the product type: index, stock, warrant or CBBC; null for a stock whose
     * type is not known, so the image view shows nothing.
     */
    public static Drawable getStockIcon(Stock stock) {
        if (stock == null) {
            return null;
        }
        int color;
        switch (stock.type) {
            case 1:
                color = instance.indexIconColor;
                break;
            case 2:
                color = instance.stockIconColor;
                break;
            case 3:
                color = instance.warrantIconColor;
                break;
            case 4:
                color = instance.cbbcIconColor;
                break;
            default:
                return null;
        }
        return badge(color, GradientDrawable.RECTANGLE);
    }

    /**
     * The same badge drawn round, for the branded builds that use the alternative icon set.
     */
    public static Drawable getStockIconZcai(Stock stock) {
        Drawable icon = getStockIcon(stock);
        if (icon instanceof GradientDrawable) {
            ((GradientDrawable) icon).setShape(GradientDrawable.OVAL);
        }
        return icon;
    }

    public static Drawable getAltStockIcon(Stock stock) {
        return getStockIconZcai(stock);
    }

    private static Drawable badge(int color, int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        drawable.setSize(36, 36);
        return drawable;
    }
}
