// Stand-in for a library-internal type: material NavigationBarItemView. Signatures only, as the code uses them.
package com.google.android.material.navigation;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface g_2 {
    MenuItemImpl getItemData();
}
