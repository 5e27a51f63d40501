// Stand-in for a library-internal type: material MaterialCalendar. Signatures only, as the code uses them.
package com.google.android.material.datepicker;

public class s_2 {
    public int l = 1;

    public void h(int selector) {
        this.l = selector;
    }
}
