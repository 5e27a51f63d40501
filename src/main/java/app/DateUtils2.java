package app;

import app.date.DateUtils;

import java.util.Date;

/**
 * The report date helpers under the names the fundamentals screens call them by.
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    public static Date parseDate(String text) {
        return DateUtils.parse(text);
    }

    public static Date parse(String text) {
        return DateUtils.parse(text);
    }

    public static String formatDate(Date date, String pattern) {
        return DateUtils.format(date, pattern);
    }

    public static String format(Date date, String pattern) {
        return DateUtils.format(date, pattern);
    }
}
