package hk.com.lanberel.ui.fragment;

import android.view.View;
import android.widget.EditText;

/**
 * Clears a search box when it gains focus, so a new code can be typed at once. kind 1 serves the
 * company information search, kind 2 the dividend search; both behave alike.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;

    public FocusChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && view instanceof EditText) {
            ((EditText) view).setText("");
        }
    }
}
