package text;

import android.content.Context;

/**
 * Builds names that are scoped by the application package, such as intent extra keys.
 */
public final class TextJoiner {
    /** Returns the context's package name followed by the suffix, e.g. "pkg.IPO". */
    public static String join(Context context, StringBuilder builder, String suffix) {
        builder.append(context.getPackageName());
        builder.append(suffix);
        return builder.toString();
    }
}
