package app.util;

/**
 * The key under which an option value is kept in an options map.
 */
public final class OptionKey {
    private OptionKey() {
    }
}
