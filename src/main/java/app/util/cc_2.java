package app.util;

/**
 * State checks: a condition that must hold, with the message of the failure when it does not.
 */
public final class cc_2 {
    private cc_2() {
    }

    public static void f(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
