/*
 * Reformats the price or quantity box of a GreyMarketOrderInputFragment after every edit, chosen
 * by the action code given at construction: 0 handles the price box and any other value handles
 * the quantity box. The before-change and on-change callbacks and the private helpers do nothing.
 * The updating flag stops the watcher from running again when its own setText call fires it.
 */
package hk.com.lanberel.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.NumberFormatUtil;

public final class GreyMarketTextWatcher implements TextWatcher {
    public final int action;
    public final GreyMarketOrderInputFragment fragment;
    /**
     * Set only while this watcher rewrites the box; the nested afterTextChanged caused by setText
     * sees it and returns at once instead of looping forever.
     */
    public boolean updating = false;

    public GreyMarketTextWatcher(GreyMarketOrderInputFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    private void onTextStart(int start, int before, int count, CharSequence s) {
    }

    private void onTextStop(int start, int before, int count, CharSequence s) {
    }

    private void onTextInsert(int start, int before, int count, CharSequence s) {
    }

    private void onTextRemove(int start, int before, int count, CharSequence s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (action) {
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (action) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (action) {
            case 0:
                if (!updating) {
                    updating = true;
                    // Reads the price box itself rather than s, strips ASCII letters, trims, and
                    // passes the result with 9 to formatPrice.
                    fragment.priceEditText.setText(NumberFormatUtil.formatPrice(9, fragment.priceEditText.getText().toString().replaceAll("[a-zA-Z]", "").trim()));
                    // setText moves the caret, so it is put back at the end of the new text.
                    fragment.priceEditText.setSelection(fragment.priceEditText.getText().length());
                    updating = false;
                    return;
                }
                return;
            default:
                if (!updating) {
                    updating = true;
                    // The quantity path formats s as typed, with no letter stripping.
                    fragment.qtyEditText.setText(NumberFormatUtil.formatInput(s.toString()));
                    fragment.qtyEditText.setSelection(fragment.qtyEditText.getText().length());
                    updating = false;
                    return;
                }
                return;
        }
    }
}
