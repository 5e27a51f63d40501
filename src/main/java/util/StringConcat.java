package util;

import android.content.Context;

/**
 * Joins of three or five parts, and preference keys made of the package name and a suffix.
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static String join3(String first, String second, String third) {
        return first + second + third;
    }

    public static String join5(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static String concatWithContext(Context context, StringBuilder sb, String suffix) {
        return IntentFilterFactory.buildKey(context, sb, suffix);
    }
}
