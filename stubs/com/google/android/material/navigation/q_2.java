// Stand-in for a library-internal type: material NavigationView.OnNavigationItemSelectedListener
// (obfuscated). Signatures only: R8 moved its one implementation (MainActivity's) into the menu
// callback app.obvanor.NavigationDispatcher, so the code calls no member of it.
package com.google.android.material.navigation;

public interface q_2 {
}
