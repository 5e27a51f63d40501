// Stand-in for a library-internal type: material's dropdown end-icon delegate (obfuscated).
// Signatures only.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.TextView;

public class h_2 {
    public TextView h;
    public View d;
}
