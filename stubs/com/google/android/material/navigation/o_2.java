// Stand-in for a library-internal type: material NavigationBarView (obfuscated). Signatures only,
// as the code uses them.
package com.google.android.material.navigation;

public class o_2 {
    /** The item-selected listener. */
    public m_2 j;
}
