package app.util;

/**
 * One extension value kept in an options map under OptionKey.
 */
public final class OptionValue {
    public final Object value;

    public OptionValue(Object value) {
        this.value = value;
    }
}
