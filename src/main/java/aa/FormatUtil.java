package aa;

import java.text.NumberFormat;

/**
 * Small helpers for the K-line indicator labels.
 */
public final class FormatUtil {
    /** Appends the formatted value to the label already in the builder and returns the label. */
    public static String appendValue(NumberFormat format, double value, StringBuilder builder) {
        builder.append(format.format(value));
        return builder.toString();
    }

    /**
     * Top of a label line inside an indicator area: the free space left by the text is split by
     * the divisor and offset from the area's top. With space 20, text 12, divisor 2 and top 100
     * the label starts at 104.
     */
    public static int getLabelY(int space, int textHeight, int divisor, int top) {
        return (space - textHeight) / divisor + top;
    }
}
