package util;

import android.content.Context;
import android.content.IntentFilter;

/**
 * Small builders the code shares: broadcast intent filters for one action, the app's intent extra
 * keys (package name + suffix), string builders started from two parts, and the null check of a
 * required argument.
 */
public final class IntentFilterFactory {

    private IntentFilterFactory() {
    }

    // ---------------------------------------------------------------- intent filters

    /** A filter that matches the one broadcast action. */
    public static IntentFilter create(String action) {
        return new IntentFilter(action);
    }

    public static IntentFilter createFilter(String action) {
        return create(action);
    }

    public static IntentFilter forAction(String action) {
        return create(action);
    }

    // ---------------------------------------------------------------- checks

    /** Throws NullPointerException when a required argument is null. */
    public static void checkValue(Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter must not be null");
        }
    }

    public static void validate(Object value) {
        checkValue(value);
    }

    // ---------------------------------------------------------------- extra keys

    /** The package name followed by the suffix, e.g. "hk.com.lanberel.chao.trade.CONTENT_URL". */
    public static String buildKey(String packageName, StringBuilder sb, String suffix) {
        sb.append(packageName);
        sb.append(suffix);
        return sb.toString();
    }

    public static String buildKey(Context context, StringBuilder sb, String suffix) {
        return buildKey(context.getPackageName(), sb, suffix);
    }

    public static String buildString(String packageName, StringBuilder sb, String suffix) {
        return buildKey(packageName, sb, suffix);
    }

    public static String concat(String packageName, StringBuilder sb, String suffix) {
        return buildKey(packageName, sb, suffix);
    }

    public static String buildPrefix(Context context, StringBuilder sb, String suffix) {
        return buildKey(context, sb, suffix);
    }

    public static String buildPackageKey(Context context, StringBuilder sb, String suffix) {
        return buildKey(context, sb, suffix);
    }

    // ---------------------------------------------------------------- strings

    public static String concat(String text, long value) {
        return text + value;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** A builder holding first then second, to which more is appended. */
    public static StringBuilder concat(String first, String second) {
        return newBuilder(first, second);
    }

    public static StringBuilder newBuilder(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    public static StringBuilder builderOf(String first, String second) {
        return newBuilder(first, second);
    }

    public static StringBuilder prefixWithSeparator(String text, String separator) {
        return newBuilder(text, separator);
    }

    /** Appends a value and the separator after it, e.g. "site_id=" + site + "&". */
    public static String appendPair(StringBuilder sb, String value, String separator) {
        sb.append(value);
        sb.append(separator);
        return sb.toString();
    }
}
