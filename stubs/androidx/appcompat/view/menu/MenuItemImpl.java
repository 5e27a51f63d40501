// Stand-in for androidx.appcompat.view.menu.MenuItemImpl (appcompat library; no jar is served). Only
// library-internal menu code names it: the menu item type, with the item methods of MenuItem.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public abstract class MenuItemImpl implements MenuItem {
}
