/*
 * Static guards that throw an unchecked exception when a condition is false or a value is null;
 * both check overloads go through checkState, so they throw IllegalStateException, with a null
 * message in the one-argument form.
 */
package app.util;

/**
 * Precondition checks (argument, state, not-null) that throw when a condition fails.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void check(String message, boolean condition) {
        checkState(message, condition);
    }

    public static void check(boolean condition) {
        checkState(null, condition);
    }

    /**
     * Returns its argument so a call can check and assign in one expression.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
