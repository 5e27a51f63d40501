// Stand-in for com.google.android.material.internal.NavigationMenuItemView (material library; no
// jar is served). Only library-internal branches name it: the row of one menu item.
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuItemImpl;

public class NavigationMenuItemView extends LinearLayout {

    private MenuItemImpl itemData;

    public NavigationMenuItemView(Context context) {
        super(context);
    }

    public NavigationMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemImpl getItemData() {
        return itemData;
    }
}
