package support;

/**
 * String building helpers for request URLs.
 */
public final class BuilderUtils {
    /** Appends both parts to the builder and returns the whole text. */
    public static String appendBoth(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
