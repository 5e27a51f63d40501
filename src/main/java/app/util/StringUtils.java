package app.util;

/**
 * Null-safe text checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** True for null, empty or white space only. */
    public static boolean isBlank(String text) {
        return !hasText(text);
    }

    /** True when the text has a character other than white space. */
    public static boolean hasText(String text) {
        return text != null && text.trim().length() > 0;
    }
}
