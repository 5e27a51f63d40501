package app.trade;

import android.text.InputFilter;

/**
 * Caps the number of characters an input field takes, e.g. 9 for a derivatives price or 3 for a
 * condition value. Extra typed or pasted characters are dropped.
 */
public final class InputLengthFilter extends InputFilter.LengthFilter {

    public InputLengthFilter(int maxLength) {
        super(maxLength);
    }
}
