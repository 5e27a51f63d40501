// Stand-in for a library-internal type: emoji2 EmojiEditableFactory. Signatures only, as the code uses them.
package emojiinput;

import android.text.Editable;

public final class InputEditableFactory extends Editable.Factory {
    public static final InputEditableFactory INSTANCE = new InputEditableFactory();

    public static InputEditableFactory getInstance() {
        return INSTANCE;
    }
}
