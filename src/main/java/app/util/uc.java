package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

/**
 * Values of the market data JSON: numbers arrive as text and are read as doubles, and a market
 * capitalisation is shown shortened (e.g. "1.23B").
 */
public final class uc {
    private uc() {
    }

    /**
     * The number under key, or 0 when it is missing, empty or not a number.
     */
    public static double l(String key, JSONObject json) {
        try {
            String text = json.optString(key, "").trim();
            return text.isEmpty() ? 0.0d : Double.parseDouble(text.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    /**
     * A market capitalisation as thousands (K), millions (M), billions (B) or trillions (T) with
     * two decimals; text that is not a number comes back as it is.
     */
    public static String A(String value) {
        if (value == null) {
            return "";
        }
        double amount;
        try {
            amount = Double.parseDouble(value.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return value;
        }
        String[] units = {"", "K", "M", "B", "T"};
        int unit = 0;
        double shown = amount;
        while (Math.abs(shown) >= 1000.0d && unit < units.length - 1) {
            shown /= 1000.0d;
            unit++;
        }
        return new BigDecimal(shown).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
