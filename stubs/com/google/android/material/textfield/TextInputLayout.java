// Stand-in for com.google.android.material.textfield.TextInputLayout (material library; no jar is
// served): a vertical LinearLayout around its text field, with the end icon the library's click
// runnable presses.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {

    /** The end icon area (obfuscated name kept as read). */
    public final EndCompoundLayout h;
    /** The frame around the input (obfuscated name kept as read). */
    public final LinearLayout i;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        h = new EndCompoundLayout(context);
        i = this;
    }

    /** The end icon area: its icon button. */
    public static final class EndCompoundLayout {
        /** The end icon (obfuscated name kept as read). */
        public final ImageButton l;

        EndCompoundLayout(Context context) {
            l = new ImageButton(context);
        }
    }
}
