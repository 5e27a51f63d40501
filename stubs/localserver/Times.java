// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** Dates and times as the trading server writes them, in Hong Kong time. */
final class Times {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd");

    private Times() {
    }

    static LocalDateTime at(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), Market.HK);
    }

    static String date(long millis) {
        return DATE.format(at(millis));
    }

    static String dateTime(long millis) {
        return DATE_TIME.format(at(millis));
    }

    static String today() {
        return date(LocalServer.now());
    }

    static String now() {
        return dateTime(LocalServer.now());
    }

    static LocalDate todayDate() {
        return at(LocalServer.now()).toLocalDate();
    }

    /** A date of the app's requests (yyyy-MM-dd, yyyyMMdd, or with a time); null when unreadable. */
    static LocalDate parseDate(String text) {
        if (text == null) {
            return null;
        }
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() < 8) {
            return null;
        }
        try {
            return LocalDate.parse(digits.substring(0, 8), COMPACT);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The day is inside [from, to] where a missing bound is open. */
    static boolean within(String day, String from, String to) {
        LocalDate d = parseDate(day);
        if (d == null) {
            return true;
        }
        LocalDate f = parseDate(from);
        LocalDate t = parseDate(to);
        return (f == null || !d.isBefore(f)) && (t == null || !d.isAfter(t));
    }
}
