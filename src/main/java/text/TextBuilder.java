package text;

/**
 * String building helpers.
 */
public final class TextBuilder {
    /** Appends the base and then the query to the builder and returns the whole text. */
    public static String appendAll(StringBuilder builder, String base, String query) {
        builder.append(base);
        builder.append(query);
        return builder.toString();
    }
}
