/*
 * TextWatcher that upper-cases an EditText's whole text after each edit; only afterTextChanged
 * does any work.
 */
package hk.com.lanberel.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the text of an EditText in upper case.
 */
public final class UpperCaseTextWatcher implements TextWatcher {
	
	public final int mode;

	public final EditText editText;
	
	// Set while the text is being replaced, so the change it causes is ignored
	public boolean updating;

	private final void notifyChange(int start, int before, int count, CharSequence s) {
	}
	
	private final void notifyBeforeChange(int start, int before, int count, CharSequence s) {
	}

	private final void notifyAfterChange(int start, int before, int count, CharSequence s) {
	}
	
	private final void notifyDefault(int start, int before, int count, CharSequence s) {
	}
	
	public UpperCaseTextWatcher(EditText editText, int mode) {
		this.mode = mode;
		this.editText = editText;
		this.updating = false;
	}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable e) {
        // setText below fires afterTextChanged again on this watcher. The updating flag makes that
        // nested call do nothing, so the text is replaced once instead of recursing without end.
        if (!updating) {
        	updating = true;
        	// Empty text is left alone, so clearing the field does not trigger a rewrite.
        	if (this.editText.getText().length() > 0) {
        		this.editText.setText(this.editText.getText().toString().toUpperCase());
        		// Replacing the text resets the cursor, so it is moved back to the end; e.g.
        		// typing "ab" leaves "AB" with the cursor after B.
        		this.editText.setSelection(this.editText.getText().toString().length());
        	}
        	updating = false;
        }
    }
}
