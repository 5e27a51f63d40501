package app.util;

/**
 * One extension value kept in an options map under OptionKey. Nothing in this app builds one.
 */
public final class OptionValue {
    public Object value;
}
