package util;

import android.content.Context;

/**
 * Builders of messages and extra keys.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** Appends both parts to the builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /** The app's package name followed by the suffix, an intent extra key. */
    public static String join(Context context, StringBuilder sb, String suffix) {
        return IntentFilterFactory.buildKey(context, sb, suffix);
    }
}
