package app.util;

/**
 * Rounding to the nearest whole number.
 */
public final class MathUtil {

    private MathUtil() {
    }

    public static int round(float value) {
        return (int) (value + (value < 0f ? -0.5f : 0.5f));
    }
}
