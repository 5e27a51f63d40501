// Stand-in for a library-internal type: material ClearTextEndIconDelegate. Signatures only, as the code uses them.
package com.google.android.material.textfield;

public class c_2 {
    public void s(boolean visible) {
    }
}
