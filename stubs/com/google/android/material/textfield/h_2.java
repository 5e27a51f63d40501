// Stand-in for a library-internal type: material's dropdown end-icon delegate (obfuscated).
// Signatures only, as the code uses them.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;

public class h_2 {
    /** The dropdown's text field. */
    public AutoCompleteTextView h;
    /** The end icon. */
    public View d;
    /** Whether the dropdown popup was showing. */
    public boolean m;

    /** Turns the end icon to the popup's state. */
    public void s(boolean popupShowing) {
    }
}
