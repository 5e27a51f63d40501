package formats;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import codeinfo.CodeInfo;

/**
 * Number formats of the intraday and candlestick charts. Prices carry the decimals of their
 * market: three for Hong Kong (market 0x2000), two elsewhere.
 */
public final class NumberFormats {
    private static final NumberFormats INSTANCE = new NumberFormats();

    /** Market code (the top hex digit of a code type) of Hong Kong products. */
    public static final int MARKET_HK = 0x2000;

    /** Whole numbers, e.g. indicator values and volumes. */
    public static final DecimalFormat integerFormat = new DecimalFormat("0");
    /** Indicator values on the axes: up to two decimals. */
    public static final DecimalFormat valueFormat = new DecimalFormat("0.##");
    /** Change in percent, two decimals (the caller adds "%"). */
    public static final DecimalFormat changePercentFormat = new DecimalFormat("0.00");
    public static final DecimalFormat percent = changePercentFormat;
    /** Product codes padded to five digits. */
    public static final DecimalFormat decimal = new DecimalFormat("00000");

    private static final DecimalFormat[] priceFormats = {
            new DecimalFormat("0"), new DecimalFormat("0.0"), new DecimalFormat("0.00"),
            new DecimalFormat("0.000"), new DecimalFormat("0.0000")
    };

    static {
        for (DecimalFormat format : priceFormats) {
            format.setRoundingMode(RoundingMode.HALF_UP);
        }
        changePercentFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    private NumberFormats() {
    }

    public static NumberFormats getInstance() {
        return INSTANCE;
    }

    public static int getDecimalPlaces(CodeInfo info) {
        if (info == null) {
            return 2;
        }
        return info.getMarket() == MARKET_HK ? 3 : 2;
    }

    /** 10 to the number of decimals: chart prices are stored as price times this scale. */
    public static int getPriceScale(CodeInfo info) {
        int scale = 1;
        for (int i = getDecimalPlaces(info); i > 0; i--) {
            scale *= 10;
        }
        return scale;
    }

    public static DecimalFormat getPriceFormat(CodeInfo info) {
        return priceFormats[getDecimalPlaces(info)];
    }

    public static DecimalFormat getFormat(CodeInfo info) {
        return getPriceFormat(info);
    }
}
