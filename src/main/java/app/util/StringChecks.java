/*
 * Tells whether text is null or zero-length; white space still counts as text.
 */
package app.util;

/**
 * Null-safe emptiness check.
 */
public final class StringChecks {

    private StringChecks() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
