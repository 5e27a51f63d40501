// Stand-in for a library-internal type: emoji2 EmojiTextWatcher. Signatures only, as the code uses them.
package emojiinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class InputWatcher implements TextWatcher {
    public final EditText editText;

    public InputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
