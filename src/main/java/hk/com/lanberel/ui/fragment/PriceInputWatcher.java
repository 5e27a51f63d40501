/*
 * Cleans the text of one order-entry field after each edit and writes the result back into that
 * field. The mode picks the field and the cleaning. Mode 0 is the price: letters are stripped,
 * then the rest goes through formatPrice. Mode 1 is the quantity, formatted by formatQuantity.
 * Mode 2 is the trigger price and any other value is the stop-limit price; both only lose letters
 * and outer whitespace. After each write the caret is put at the end.
 */
package hk.com.lanberel.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.util.NumberFormatUtil;

public final class PriceInputWatcher implements TextWatcher {
    public final int mode;
    public final OrderInputFragment owner;
    /**
     * This flag is true while the watcher writes into its field. setText calls afterTextChanged
     * again at once, and the flag makes that nested call do nothing instead of looping.
     */
    public boolean updating;

    public PriceInputWatcher(OrderInputFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.updating = false;
    }

    private final void onInputStart(int start, int before, int count, CharSequence charSequence) {}
    private final void onInputBefore(int start, int before, int count, CharSequence charSequence) {}
    private final void onInputEnd(int start, int before, int count, CharSequence charSequence) {}
    private final void onInputSpan(int start, int before, int count, CharSequence charSequence) {}
    private final void onInputReplace(int start, int before, int count, CharSequence charSequence) {}
    private final void onInputDelete(int start, int before, int count, CharSequence charSequence) {}
    private final void onInputInsert(int start, int before, int count, CharSequence charSequence) {}
    private final void onInputCommit(int start, int before, int count, CharSequence charSequence) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        // The mode is fixed at construction. Any value other than 0, 1 or 2 is handled by the
        // default branch, which writes the stop-limit field.
        switch (mode) {
            default: {
                if (!this.updating) {
                    this.updating = true;
                    EditText editText = this.owner.stopLimitPriceEditText;
                    // Strips ASCII letters, then trims whitespace: " 12.5 HK" becomes "12.5".
                    // Digits, dots and other symbols are kept.
                    editText.setText(editable.toString().replaceAll("[a-zA-Z]", "").trim());
                    editText = this.owner.stopLimitPriceEditText;
                    // setText puts the caret at the start, so it is moved back to the end so the
                    // user can keep typing.
                    editText.setSelection(editText.getText().length());
                    this.updating = false;
                }
                return;
            }
            case 2: {
                if (!this.updating) {
                    this.updating = true;
                    EditText editText = this.owner.triggerPriceEditText;
                    editText.setText(editable.toString().replaceAll("[a-zA-Z]", "").trim());
                    editText = this.owner.triggerPriceEditText;
                    editText.setSelection(editText.getText().length());
                    this.updating = false;
                }
                return;
            }
            case 1: {
                if (!this.updating) {
                    this.updating = true;
                    EditText editText = this.owner.qtyEditText;
                    editText.setText(NumberFormatUtil.formatQuantity(editable.toString()));
                    editText = this.owner.qtyEditText;
                    editText.setSelection(editText.getText().length());
                    this.updating = false;
                }
                return;
            }
            // Mode 0 has no body here and falls out of the switch into the price handling below.
            case 0: 
        }
        if (!this.updating) {
            EditText editText;
            this.updating = true;
            EditText editText2 = this.owner.priceEditText;
            // This branch reads the price field itself rather than the editable, strips letters,
            // and passes the rest to formatPrice with 9.
            String priceString = editText2.getText().toString().replaceAll("[a-zA-Z]", "").trim();
            String sanitizedPrice = NumberFormatUtil.formatPrice(9, priceString);
            editText2.setText(sanitizedPrice);
            editText = this.owner.priceEditText;
            int textLength = editText.getText().length();
            editText.setSelection(textLength);
            this.updating = false;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n1, int n2, int n3) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int n1, int n2, int n3) {}
}
