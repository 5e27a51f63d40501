/*
 * Clears one of two text fields on a StockQuoteFragment when the view it listens to gains focus.
 * Mode 0 empties the lot field, and any other mode empties the search field. Losing focus changes
 * nothing.
 */
package app.obvanor;

import android.view.View;

public final class ClearOnFocusListener implements View.OnFocusChangeListener {

    public final StockQuoteFragment fragment;

    public final int mode;

    public ClearOnFocusListener(StockQuoteFragment o, int mode) {
        this.mode = mode;
        this.fragment = o;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0:
                if (hasFocus) {
                    this.fragment.lotEditText.setText("");
                }
                break;
            default:
                if (hasFocus) {
                    this.fragment.searchEditText.setText("");
                }
                break;

        }
    }

}
