package app.trade;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the digits a number field takes after its decimal point: 3 for a securities price or
 * quantity on the amend rows (prices go to 0.001), 8 or 9 for a derivatives price. An edit that
 * would leave more decimals is dropped; whole numbers of any length pass.
 */
public final class InputLengthFilter implements InputFilter {
    public final int maxDecimals;

    public InputLengthFilter(int maxDecimals) {
        this.maxDecimals = maxDecimals;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot >= 0 && result.length() - dot - 1 > maxDecimals) {
            // keep what was there
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
