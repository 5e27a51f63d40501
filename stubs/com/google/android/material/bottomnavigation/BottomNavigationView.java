// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (material
// library; no jar is served). Shows the items of its menu (the layout's app:menu) as a row of
// buttons, each with the item's id, and reports the chosen item to its listener; the item becomes
// the selected one unless the listener turns it down (returns false).
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends FrameLayout {

    private final Menu menu;
    private final LinearLayout itemsLayout;
    private OnNavigationItemSelectedListener selectedListener;
    private int selectedItemId = View.NO_ID;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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

    /** Builds the item buttons from the menu. */
    private void buildItemViews() {
        itemsLayout.removeAllViews();
        if (selectedItemId == View.NO_ID && menu.size() > 0) {
            selectedItemId = menu.getItem(0).getItemId();
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView itemView = new TextView(getContext());
            itemView.setId(item.getItemId());
            itemView.setText(item.getTitle());
            itemView.setGravity(Gravity.CENTER);
            itemView.setClickable(true);
            itemView.setEnabled(item.isEnabled());
            Drawable icon = item.getIcon();
            if (icon != null) {
                itemView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            itemView.setOnClickListener(v -> onItemChosen(item));
            itemsLayout.addView(itemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        }
        showSelection();
    }

    private void onItemChosen(MenuItem item) {
        if (selectedListener != null && !selectedListener.onNavigationItemSelected(item)) {
            return;
        }
        selectedItemId = item.getItemId();
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            boolean selected = item.getItemId() == selectedItemId;
            if (item.isCheckable() || selected) {
                item.setChecked(selected);
            }
            View itemView = itemsLayout.findViewById(item.getItemId());
            if (itemView != null) {
                itemView.setSelected(selected);
            }
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        selectedListener = listener;
    }

    /** Told of the chosen item; false keeps the previous item selected. */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
