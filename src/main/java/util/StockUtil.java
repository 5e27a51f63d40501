package util;

import android.content.res.Resources;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Helpers of the chart views: dp to pixels, volumes shortened with a unit letter (K, M, B), and
 * the checks on a product's code type (the top hex digit is the market, a zero low byte marks an
 * index).
 */
public final class StockUtil {
    /** The display resources the sizes are computed with. */
    public static final Resources appContext = Resources.getSystem();

    /** Change over previous close, e.g. 0.0123 shows "1.23%". */
    public static final DecimalFormat percentFormat = new DecimalFormat("0.00%");

    /** Market of Hong Kong products, traded in shares rather than lots of 100. */
    public static final int MARKET_HK = 0x2000;

    private StockUtil() {
    }

    public static int dp(float dp) {
        return (int) (dp * appContext.getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dpToPx(int dp) {
        return dp((float) dp);
    }

    /** Volumes are counted in shares for HK products, in lots elsewhere. */
    public static boolean isShareUnitType(int codeType) {
        return (codeType & 0xf000) == MARKET_HK;
    }

    /** Indexes (zero low byte) have no traded amount of their own. */
    public static boolean hasNoAmount(int codeType) {
        return (codeType & 0xff) == 0;
    }

    /** The volume bars of an index show the turnover in money. */
    public static boolean isMoneyType(int codeType) {
        return (codeType & 0xff) == 0;
    }

    public static boolean isNoValue(float value) {
        return value == 0f || Float.isNaN(value) || Float.isInfinite(value);
    }

    public static boolean isInvalidPrice(float price) {
        return !(price > 0f) || Float.isInfinite(price);
    }

    /** True for a one-character string that is a digit. */
    public static boolean isDigitChar(String s) {
        return s != null && s.length() == 1 && Character.isDigit(s.charAt(0));
    }

    public static boolean isNumeric(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A volume or amount shortened to at most two decimals and a unit: "1234" stays "1234",
     * "1234567" gives "1.23M", "5000000000" gives "5B". Text that is not a number is returned as
     * it is.
     */
    public static String formatAmount(String value) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(value.trim());
        } catch (Exception e) {
            return value;
        }
        BigDecimal abs = amount.abs();
        String unit = "";
        if (abs.compareTo(BigDecimal.valueOf(1000000000L)) >= 0) {
            amount = amount.divide(BigDecimal.valueOf(1000000000L));
            unit = "B";
        } else if (abs.compareTo(BigDecimal.valueOf(1000000L)) >= 0) {
            amount = amount.divide(BigDecimal.valueOf(1000000L));
            unit = "M";
        } else if (abs.compareTo(BigDecimal.valueOf(10000L)) >= 0) {
            amount = amount.divide(BigDecimal.valueOf(1000L));
            unit = "K";
        }
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(amount) + unit;
    }
}
