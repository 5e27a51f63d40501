package hk.com.lanberel.xml.model;

import android.graphics.Paint;
import android.widget.TextView;

import app.util.NumberFormatUtil;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * String helpers shared by the whole app: the many small concatenations the views and requests
 * build (labels, keys, urls), the text setters that join two parts around a separator, the chart
 * scaling helpers, and the property maps that the Firelog encoders build in their static blocks.
 * Null parts print as "null", as Java's own string concatenation does.
 */
public final class StringUtil {

    private StringUtil() {
    }

    // ---------------------------------------------------------------- concatenation

    /**
     * Joins every part in order with nothing between them.
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat3(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String concat5(Object first, Object second, Object third, Object fourth, Object fifth) {
        return concat(first, second, third, fourth, fifth);
    }

    public static String concatAll(Object... parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String joinParts(Object... parts) {
        return concat(parts);
    }

    public static String append(String text, String separator, String value) {
        return concat(text, separator, value);
    }

    public static String joinWithSeparator(String first, String separator, String second) {
        return concat(first, separator, second);
    }

    public static String buildStockLabel(String code, String separator, String name) {
        return concat(code, separator, name);
    }

    /**
     * Appends the separator to the text, e.g. a space before the next word.
     */
    public static String addSeparator(String text, String separator) {
        return concat(text, separator);
    }

    public static String joinText(String first, String second) {
        return concat(first, second);
    }

    /**
     * Resource names are a prefix plus a server code, e.g. "orderhistory_status_" + "FLL".
     */
    public static String resourceKey(String prefix, String code) {
        return concat(prefix, code);
    }

    public static String buildKey(String prefix, String code) {
        return concat(prefix, code);
    }

    // ---------------------------------------------------------------- urls

    /**
     * A host (or base url) followed by a path that starts with '/'.
     */
    public static String joinPath(String base, String path) {
        return concat(base, path);
    }

    public static String joinUrl(String base, String path) {
        return concat(base, path);
    }

    public static String appendPath(String base, String path) {
        return concat(base, path);
    }

    public static String buildUrl(String domain, String path) {
        return concat(domain, path);
    }

    public static String fetchXml(String prefix, String path) {
        return concat(prefix, path);
    }

    /**
     * The web pages take the language key as the last query value ("...&lang=" + key).
     */
    public static String localizeUrl(String url, String languageKey) {
        return concat(url, languageKey);
    }

    // ---------------------------------------------------------------- builders

    public static StringBuilder newBuilder(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }

    public static StringBuilder toBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder toStringBuilder(String text) {
        return newBuilder(text);
    }

    /**
     * Prefix (for example "$") followed by the value formatted with up to the given number of
     * decimals.
     */
    public static String formatAmount(int decimals, StringBuilder prefix, String value) {
        prefix.append(NumberFormatUtil.formatNumber(decimals, value));
        return prefix.toString();
    }

    public static String formatPrice(String price) {
        return NumberFormatUtil.formatPrice(price);
    }

    // ---------------------------------------------------------------- text setters

    /**
     * Sets "first + separator + second" on the view.
     */
    public static void setJoinedText(String first, String separator, String second, TextView view) {
        view.setText(concat(first, separator, second));
    }

    public static void setPairText(String first, String separator, String second, TextView view) {
        setJoinedText(first, separator, second, view);
    }

    public static void setTextWithSeparator(String first, String separator, String second, TextView view) {
        setJoinedText(first, separator, second, view);
    }

    public static void setConcatenatedText(String first, String separator, String second, TextView view) {
        setJoinedText(first, separator, second, view);
    }

    public static void appendText(String first, String separator, String second, TextView view) {
        setJoinedText(first, separator, second, view);
    }

    public static void setCodeAndName(String code, String separator, String name, TextView view) {
        setJoinedText(code, separator, name, view);
    }

    public static void setStockLabel(String code, String separator, String name, TextView view) {
        setJoinedText(code, separator, name, view);
    }

    public static void setRangeText(String low, String separator, String high, TextView view) {
        setJoinedText(low, separator, high, view);
    }

    public static void setColoredText(String first, String separator, String second, TextView view) {
        setJoinedText(first, separator, second, view);
    }

    // ---------------------------------------------------------------- charts

    /**
     * Y pixel of a value on a chart whose top edge (at scaleTop) shows maxValue and whose
     * scaleHeight pixels span range.
     */
    public static float scaleValue(float maxValue, float value, float scaleHeight, float range, float scaleTop) {
        return (maxValue - value) * scaleHeight / range + scaleTop;
    }

    /**
     * Top of a volume bar: the same scaling as scaleValue, for a volume.
     */
    public static float calcBarTop(float maxValue, float volume, float height, float range, float top) {
        return (maxValue - volume) * height / range + top;
    }

    /**
     * X pixel of the bar at index, counted from the first shown bar, each step pixels apart.
     */
    public static int getBarX(int index, int startIndex, int step, int left) {
        return (index - startIndex) * step + left;
    }

    /**
     * Sets the paint to the label's colour and starts the label text, to which the value is
     * appended.
     */
    public static StringBuilder buildLabel(Paint paint, int color, String label) {
        paint.setColor(color);
        return new StringBuilder(label);
    }

    // ---------------------------------------------------------------- encoder property maps

    /**
     * One property of a field: the annotation type mapped to its value.
     */
    public static HashMap mapOf(Class<?> type, Object value) {
        HashMap properties = new HashMap();
        properties.put(type, value);
        return properties;
    }

    /**
     * Puts the properties of an inner field under its field number, so it can be the value of
     * the next level out.
     */
    public static Object withIndex(Map properties, int index) {
        return new AbstractMap.SimpleImmutableEntry(Integer.valueOf(index), properties);
    }

    public static HashMap propertiesOf(Class<?> type, Object value) {
        return mapOf(type, value);
    }

    public static Object nextProperty(Map properties, int index) {
        return withIndex(properties, index);
    }

    /**
     * The finished descriptor: a read-only copy, so later changes to the map don't show.
     */
    public static Map build(Map properties) {
        return Collections.unmodifiableMap(new HashMap(properties));
    }
}
