// Stand-in for a library-internal type: material ViewUtils.RelativePadding. Signatures only, as the code uses them.
package com.google.android.material.internal;

public class p0_2 {
    public int a;
    public int b;
    public int c;
    public int d;
}
