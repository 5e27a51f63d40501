package util;

import android.content.Context;

/**
 * Intent extra keys of the action bars: the app's package name followed by the key's suffix.
 */
public final class KeyHelper {

    private KeyHelper() {
    }

    public static String buildKey(Context context, StringBuilder sb, String suffix) {
        return IntentFilterFactory.buildKey(context, sb, suffix);
    }
}
