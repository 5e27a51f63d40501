/*
 * Reruns the maximum-quantity calculation of a CnTradeInputFragment whenever a watched field
 * changes. afterTextChanged reads the quantity, passed through stripCommas, and the price from the
 * owner's fields. It calls refreshMaxQuantity only when the price parses as a double. The mode set
 * at construction picks the branch, and any mode other than 0 also clears amountPreset first.
 */
package hk.com.lanberel.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditTextWatcher implements TextWatcher {
    public final int mode;
    public final CnTradeInputFragment owner;

    public EditTextWatcher(CnTradeInputFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        CnTradeInputFragment cnTradeInputFragment = this.owner;
        switch (this.mode) {
            case 0:
                String qtyString1 = CnTradeInputFragment.stripCommas(cnTradeInputFragment.quantityEdit.getText().toString());
                String priceString1 = cnTradeInputFragment.priceEdit.getText().toString();
                // The parse only checks the price. An empty or partial entry such as "" or "."
                // throws, so no refresh runs for it.
                try {
                    Double.parseDouble(priceString1);
                } catch (NumberFormatException ex) {
                    return;
                }
                CnTradeInputFragment.refreshMaxQuantity(cnTradeInputFragment, cnTradeInputFragment.priceEdit.getText().toString(), qtyString1);
                return;

            default:
                // Cleared before the price check, so it is dropped even when the refresh is
                // skipped.
                cnTradeInputFragment.amountPreset = null;
                String qtyString2 = CnTradeInputFragment.stripCommas(cnTradeInputFragment.quantityEdit.getText().toString());
                String priceString2 = cnTradeInputFragment.priceEdit.getText().toString();
                try {
                    Double.parseDouble(priceString2);
                } catch (NumberFormatException ex) {
                    return;
                }
                CnTradeInputFragment.refreshMaxQuantity(cnTradeInputFragment, cnTradeInputFragment.priceEdit.getText().toString(), qtyString2);
                return;
        }
    }

    private void onEditStart(int start, int lengthBefore, int lengthAfter, CharSequence text) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    private void onEditCancel(int start, int lengthBefore, int lengthAfter, CharSequence text) {
    }

    private void onEditCommit(int start, int lengthBefore, int lengthAfter, CharSequence text) {
    }

    private void onEditEnd(int start, int lengthBefore, int lengthAfter, CharSequence text) {
    }

    /**
     * Only afterTextChanged reacts; this method and beforeTextChanged are empty.
     */
    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence cs, int i, int j, int k) {
    }
}
