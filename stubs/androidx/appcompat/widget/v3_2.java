// Stand-in for a library-internal type: appcompat Toolbar.ExpandedActionViewMenuPresenter. Signatures only, as the code uses them.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuItemImpl;

public class v3_2 {
    public MenuItemImpl g;
}
