// Stand-in for a library-internal type: material NavigationMenuPresenter. Signatures only, as the code uses them.
package com.google.android.material.internal;

import androidx.appcompat.view.menu.MenuItemImpl;

public class x_2 {
    public MenuHost i;
    public Adapter k;

    public interface MenuHost {
        boolean k(MenuItemImpl item, x_2 presenter, int flags);
    }

    public static class Adapter {
        public MenuItemImpl checked;

        public void setCheckedItem(MenuItemImpl item) {
            this.checked = item;
        }
    }

    public boolean updateSuspended;

    public void setUpdateSuspended(boolean suspended) {
        this.updateSuspended = suspended;
    }

    public void d(boolean cleared) {
    }
}
