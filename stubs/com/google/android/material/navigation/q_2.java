// Stand-in for a library-internal type: material NavigationBarView listener. Signatures only, as the code uses them.
package com.google.android.material.navigation;

public interface q_2 {
}
