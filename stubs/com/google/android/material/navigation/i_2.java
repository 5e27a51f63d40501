// Stand-in for a library-internal type: material NavigationBarMenuView. Signatures only, as the code uses them.
package com.google.android.material.navigation;

import androidx.appcompat.view.menu.MenuItemImpl;

public class i_2 {
    public MenuHost J;
    public Object I;

    public interface MenuHost {
        boolean k(MenuItemImpl item, Object presenter, int flags);
    }
}
