package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import api.AppSession;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Number parsing and formatting for the trading screens (amounts, prices, quantities, percents),
 * plus the few byte helpers the requests need: the Blowfish encryption of the XML body, the
 * request-key hash and the statement files that arrive as hex (saved, then shown).
 * The parsers never throw: text that is not a number reads as 0. The formatters return the text
 * unchanged when it is not a number, so a server value like "--" still shows.
 */
public final class NumberFormatUtil {

    /** Two fixed decimals with grouping; screens set it lazily with their own rounding. */
    public static DecimalFormat amountFormat;
    /** Up to two decimals, no grouping; created lazily by the IPO screen. */
    public static DecimalFormat decimalFormat;
    /** Whole number, no grouping; created lazily by the portfolio list. */
    public static DecimalFormat integerFormat;

    private NumberFormatUtil() {
    }

    // ---------------------------------------------------------------- checks

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Position of the exchange among the markets the CN trade screens show as tabs
     * (ExtendedApplication.emptyArray), or -1 when it is not one of them.
     */
    public static int marketIndexOf(String exchangeCode) {
        return Arrays.asList(ExtendedApplication.emptyArray).indexOf(exchangeCode);
    }

    // ---------------------------------------------------------------- parsing

    /**
     * Commas, spaces and a leading '+' are dropped first, so "1,234.5" and "+0.5" parse.
     */
    private static BigDecimal toDecimal(String text) {
        if (text == null) {
            return null;
        }
        String clean = text.replace(",", "").trim();
        if (clean.startsWith("+")) {
            clean = clean.substring(1);
        }
        if (clean.length() == 0) {
            return null;
        }
        try {
            return new BigDecimal(clean);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static double parseDouble(String text) {
        BigDecimal value = toDecimal(text);
        return value == null ? 0.0 : value.doubleValue();
    }

    public static double toDouble(String text) {
        return parseDouble(text);
    }

    public static double parse(String text) {
        return parseDouble(text);
    }

    /**
     * Decimals are dropped: "1,000.9" reads as 1000.
     */
    public static int parseInt(String text) {
        BigDecimal value = toDecimal(text);
        return value == null ? 0 : value.intValue();
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    /**
     * A number field of a market data reply; missing or not a number gives 0.
     */
    public static double parseValue(String key, JSONObject json) {
        if (json == null || !json.has(key)) {
            return 0.0;
        }
        return parseDouble(json.optString(key, ""));
    }

    // ---------------------------------------------------------------- rounding

    /**
     * Money rounding: two decimals, half up.
     */
    public static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double round(int value) {
        return value;
    }

    public static double roundAmount(double value) {
        return round(value);
    }

    /**
     * A price text to a number of three decimals, half up, so tick bands compare exact values.
     */
    public static double roundPrice(String price) {
        BigDecimal value = toDecimal(price);
        return value == null ? 0.0 : value.setScale(3, RoundingMode.HALF_UP).doubleValue();
    }

    // ---------------------------------------------------------------- formatting

    private static String pattern(int maxDecimals, boolean grouping) {
        StringBuilder sb = new StringBuilder(grouping ? "#,##0" : "0");
        if (maxDecimals > 0) {
            sb.append('.');
            for (int i = 0; i < maxDecimals; i++) {
                sb.append('#');
            }
        }
        return sb.toString();
    }

    private static String format(BigDecimal value, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /**
     * Grouped, with at most maxDecimals decimals and no trailing zeros: (3, "1234.5") gives
     * "1,234.5", (3, "1000") gives "1,000".
     */
    public static String formatNumber(int maxDecimals, String text) {
        BigDecimal value = toDecimal(text);
        if (value == null) {
            return text == null ? "" : text;
        }
        return format(value, pattern(maxDecimals, true));
    }

    public static String format(int maxDecimals, String text) {
        return formatNumber(maxDecimals, text);
    }

    public static String formatDecimal(int maxDecimals, String text) {
        return formatNumber(maxDecimals, text);
    }

    public static String formatDecimals(int maxDecimals, String text) {
        return formatNumber(maxDecimals, text);
    }

    public static String formatAmount(int maxDecimals, String text) {
        return formatNumber(maxDecimals, text);
    }

    /**
     * Grouped with exactly the given number of decimals, e.g. a price shown to its price
     * places.
     */
    public static String formatWithDigits(int decimals, String text) {
        BigDecimal value = toDecimal(text);
        if (value == null) {
            return text == null ? "" : text;
        }
        return format(value, fixedPattern(decimals));
    }

    public static String reformat(int decimals, String text) {
        return formatWithDigits(decimals, text);
    }

    private static String fixedPattern(int decimals) {
        StringBuilder sb = new StringBuilder("#,##0");
        if (decimals > 0) {
            sb.append('.');
            for (int i = 0; i < decimals; i++) {
                sb.append('0');
            }
        }
        return sb.toString();
    }

    /**
     * Money: grouped with two fixed decimals, "1234.5" gives "1,234.50".
     */
    public static String formatAmount(String text) {
        BigDecimal value = toDecimal(text);
        if (value == null) {
            return text == null ? "" : text;
        }
        return format(value, fixedPattern(2));
    }

    /**
     * An amount in another currency shown in the base one: value times rate, as formatAmount.
     */
    public static String formatAmount(String text, double rate) {
        BigDecimal value = toDecimal(text);
        if (value == null) {
            return text == null ? "" : text;
        }
        return format(value.multiply(BigDecimal.valueOf(rate)), fixedPattern(2));
    }

    public static String formatAmount(double value, double rate) {
        return format(BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(rate)), fixedPattern(2));
    }

    public static String formatNumber(String text) {
        return formatAmount(text);
    }

    public static String format(String text) {
        return formatAmount(text);
    }

    /**
     * Up to three decimals, no grouping, so the text can be edited and parsed again.
     */
    public static String format(double value) {
        return format(BigDecimal.valueOf(value), pattern(3, false));
    }

    /**
     * A price: grouped, up to three decimals.
     */
    public static String formatPrice(String text) {
        return formatNumber(3, text);
    }

    /**
     * Cleans a price as it is typed: digits and the first '.' only, at most maxDecimals after
     * it. "1.2.3" becomes "1.23"; an unfinished "1." stays as typed.
     */
    public static String formatPrice(int maxDecimals, String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean dot = false;
        int decimals = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                if (dot) {
                    if (decimals >= maxDecimals) {
                        continue;
                    }
                    decimals++;
                }
                sb.append(c);
            } else if (c == '.' && !dot) {
                dot = true;
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A quantity as typed or shown: grouped whole number ("10000" gives "10,000"); text with no
     * digits gives "".
     */
    public static String formatQuantity(String text) {
        if (text == null) {
            return "";
        }
        BigDecimal value = toDecimal(text);
        if (value == null) {
            return formatInput(text);
        }
        return format(value, pattern(8, true));
    }

    /**
     * Keeps the digits of a typed quantity and groups them.
     */
    public static String formatInput(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        if (digits.length() == 0) {
            return "";
        }
        return format(new BigDecimal(digits.toString()), "#,##0");
    }

    public static String formatWithGrouping(String text) {
        return formatNumber(8, text);
    }

    public static String formatNominal(String text) {
        return formatNumber(3, text);
    }

    /**
     * Up to two decimals, no sign: "12.345" gives "12.35".
     */
    public static String formatPercent(String text) {
        BigDecimal value = toDecimal(text);
        if (value == null) {
            return text == null ? "" : text;
        }
        return format(value, pattern(2, true));
    }

    public static String formatPercent(double value) {
        return format(BigDecimal.valueOf(value), "+#,##0.##;-#,##0.##");
    }

    /**
     * Always signed: 0 gives "+0", -0.5 gives "-0.5".
     */
    public static String formatSigned(double value) {
        return format(BigDecimal.valueOf(value), "+#,##0.###;-#,##0.###");
    }

    /**
     * Market capitalisation shortened with K, M or B, two decimals.
     */
    public static String formatMarketCap(String text) {
        BigDecimal value = toDecimal(text);
        if (value == null) {
            return "";
        }
        double v = value.doubleValue();
        double abs = Math.abs(v);
        String suffix = "";
        if (abs >= 1e9) {
            v /= 1e9;
            suffix = "B";
        } else if (abs >= 1e6) {
            v /= 1e6;
            suffix = "M";
        } else if (abs >= 1e3) {
            v /= 1e3;
            suffix = "K";
        }
        return format(BigDecimal.valueOf(v), "#,##0.00") + suffix;
    }

    /**
     * A quote value as shown: the value as sent, "" for null.
     */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    public static String displayText(String text) {
        return text == null ? "" : text;
    }

    public static String toDisplayText(String text) {
        return displayText(text);
    }

    // ---------------------------------------------------------------- bytes

    /**
     * Encrypts a request body with the session key (Blowfish, ECB, no padding). The caller pads
     * the body to a multiple of 8 bytes. Returns the bytes unchanged when there is no key.
     */
    public static byte[] encrypt(byte[] content) {
        String key = AppSession.settings2 != null ? AppSession.settings2.K : null;
        if (key == null || key.length() == 0) {
            return content;
        }
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "Blowfish"));
            return cipher.doFinal(content);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot encrypt the request", e);
        }
    }

    /**
     * Decrypts a reply body with the session key (Blowfish, ECB, no padding): the reverse of
     * encrypt. The plain text keeps the spaces it was padded with. Returns the bytes unchanged when
     * there is no key.
     */
    public static byte[] decrypt(byte[] content) {
        String key = AppSession.settings2 != null ? AppSession.settings2.K : null;
        if (key == null || key.length() == 0) {
            return content;
        }
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "Blowfish"));
            return cipher.doFinal(content);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot decrypt the reply", e);
        }
    }

    /**
     * Lower-case hex SHA-256 of the text, the req_key of the update check.
     */
    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a file sent as hex text (a statement) and opens it in the phone's PDF viewer, as the
     * app's other downloaded PDFs are. A relative name is put in the app's files directory.
     * Returns false when nothing could be written.
     */
    public static boolean saveHexFile(Context context, String fileName, String hex) {
        if (fileName == null || hex == null) {
            return false;
        }
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), fileName);
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        String clean = hex.trim();
        byte[] bytes = new byte[clean.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(clean.substring(i * 2, i * 2 + 2), 16);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "application/pdf");
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(view);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_available_to_open_pdf, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    public static boolean writeHexFile(Context context, String filePath, String hex) {
        return saveHexFile(context, filePath, hex);
    }
}
