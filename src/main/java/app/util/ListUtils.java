package app.util;

import java.util.List;

/**
 * Range queries over the indicator series of the charts.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** A price that is not set (zero, negative, NaN or infinite) is not drawn. */
    public static boolean isInvalid(float value) {
        return !(value > 0f) || Float.isInfinite(value);
    }

    /** Largest value in list[start, end); null entries are skipped. */
    public static Float max(int start, int end, List list) {
        float result = -Float.MAX_VALUE;
        for (int i = Math.max(start, 0); i < end && i < list.size(); i++) {
            Object value = list.get(i);
            if (value instanceof Number) {
                result = Math.max(result, ((Number) value).floatValue());
            }
        }
        return result;
    }

    /** Smallest value in list[start, end); null entries are skipped. */
    public static Float min(int start, int end, List list) {
        float result = Float.MAX_VALUE;
        for (int i = Math.max(start, 0); i < end && i < list.size(); i++) {
            Object value = list.get(i);
            if (value instanceof Number) {
                result = Math.min(result, ((Number) value).floatValue());
            }
        }
        return result;
    }
}
