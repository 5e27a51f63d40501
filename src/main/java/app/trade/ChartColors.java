package app.trade;

import android.graphics.Color;

/**
 * Colours of the intraday and K-line charts. Hong Kong convention: green for a rise, red for a
 * fall. candleColors: [0] rising bar, [1] falling bar; maColors and indicatorColors: the lines in
 * the order their labels are drawn; rangeColors: [0] upper price label, [1] lower;
 * volumeColors: [0] rising volume bar, [1] falling.
 */
public final class ChartColors {
    public static final int RISE = Color.rgb(0x2E, 0x7D, 0x32);
    public static final int FALL = Color.rgb(0xC6, 0x28, 0x28);
    public static final int FLAT = Color.rgb(0x75, 0x75, 0x75);

    public static final int[] candleColors = {RISE, FALL};
    public static final int[] maColors = {Color.rgb(0xF9, 0xA8, 0x25), Color.rgb(0x8E, 0x24, 0xAA), Color.rgb(0x03, 0x9B, 0xE5)};
    public static final int[] indicatorColors = {Color.rgb(0xF9, 0xA8, 0x25), Color.rgb(0x8E, 0x24, 0xAA), Color.rgb(0x03, 0x9B, 0xE5),
            Color.rgb(0x6D, 0x4C, 0x41)};
    public static final int[] rangeColors = {RISE, FALL};
    public static final int[] volumeColors = {RISE, FALL};
    public static final int labelColor = Color.rgb(0x45, 0x5A, 0x64);
    public static final int axisTextColor = Color.rgb(0x60, 0x7D, 0x8B);

    private ChartColors() {
    }

    /**
     * The colour of a price against the previous close: rise, fall or unchanged.
     */
    public static int getPriceColor(float price, float closePrice) {
        if (price > closePrice) {
            return RISE;
        }
        if (price < closePrice) {
            return FALL;
        }
        return FLAT;
    }
}
