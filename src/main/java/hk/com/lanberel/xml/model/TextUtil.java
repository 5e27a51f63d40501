package hk.com.lanberel.xml.model;

/**
 * Labels of a caption, a separator and a value.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static String concat(String first, String separator, String second) {
        return StringUtil.concat(first, separator, second);
    }
}
