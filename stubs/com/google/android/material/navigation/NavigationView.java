// Stand-in for com.google.android.material.navigation.NavigationView (material library; no jar is
// served). A drawer pane showing the items of its menu (app:menu) as a vertical list of rows, each
// with the item's id; a tap on a row hands the item to the menu's callback, as the library's menu
// does, and the item is checked when the callback accepts it. In this app R8 merged that callback (which passes the item on to the
// listener set with setNavigationItemSelectedListener, field o) into app.obvanor.NavigationDispatcher,
// together with the listener's own code: the stand-in builds it as the library's constructor does.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.internal.ScrimInsetsFrameLayout;

public class NavigationView extends ScrimInsetsFrameLayout {

    /** The item selection listener (obfuscated names kept as read). */
    public q_2 o;

    /** The menu's callback (MenuBuilder.Callback), which tells the listener of a chosen item. */
    private final h.j_2 menuCallback = new app.obvanor.NavigationDispatcher(this, 25);

    private final Menu menu;
    private final LinearLayout itemsLayout;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroller = new ScrollView(context);
        scroller.addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int menuRes = attributeResource(attrs, "menu");
        if (menuRes != 0) {
            inflateMenu(menuRes);
        }
    }

    /** The resource id an attribute of that name (any namespace) points at, or 0. */
    private static int attributeResource(AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    public void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, menu);
        buildItemViews();
    }

    /** Builds the item rows from the menu. */
    private void buildItemViews() {
        itemsLayout.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setClickable(true);
            row.setEnabled(item.isEnabled());
            Drawable icon = item.getIcon();
            if (icon != null) {
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            }
            row.setOnClickListener(v -> onItemChosen(item));
            itemsLayout.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onItemChosen(MenuItem item) {
        if (menuCallback.b(null, item)) {
            setCheckedItem(item.getItemId());
        }
    }

    public void setCheckedItem(int id) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            boolean checked = item.getItemId() == id;
            if (item.isCheckable() || checked) {
                item.setChecked(checked);
            }
            View row = itemsLayout.findViewById(item.getItemId());
            if (row != null) {
                row.setActivated(checked);
            }
        }
    }

    public void setNavigationItemSelectedListener(q_2 listener) {
        o = listener;
    }
}
