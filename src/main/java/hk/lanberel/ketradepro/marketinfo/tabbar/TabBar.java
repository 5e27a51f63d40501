package hk.lanberel.ketradepro.marketinfo.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.alert.ViewClickListener;

/**
 * A row of tabs, each an icon over a title. Tabs share the width when they fit and scroll when
 * they don't. A tap selects the tab (ViewClickListener kind 7): with a pager bound, the pager
 * moves and the selection follows it; without one the bar selects the tab itself and tells the
 * listener.
 */
public class TabBar extends HorizontalScrollView {
    public final LinearLayout tabContainer;
    public final ArrayList<TabBarItem> items = new ArrayList<TabBarItem>();
    public TabBarListener listener;
    public ViewPager viewPager;
    public int selectedIndex = -1;
    /** When set, tapping the selected tab again reports it again. */
    public boolean allowReselect;

    public int textColor = Color.rgb(0x60, 0x7D, 0x8B);
    public int selectedTextColor = Color.rgb(0x0D, 0x47, 0xA1);
    public int selectedBackgroundColor = Color.rgb(0xE3, 0xF2, 0xFD);

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ArrayList<TabBarItem> getItems() {
        return items;
    }

    /**
     * Rebuilds the tabs from the list; the selection goes back to the first tab (none for an
     * empty list).
     */
    public void setItems(ArrayList<TabBarItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        tabContainer.removeAllViews();
        for (TabBarItem item : items) {
            tabContainer.addView(createTabView(item), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        selectedIndex = items.isEmpty() ? -1 : 0;
        resetTabs();
        if (selectedIndex >= 0) {
            selectTab(selectedIndex);
        }
    }

    public void setTabBarListener(TabBarListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the tabs from the pager's adapter (a TabProvider) and keeps the selection on the
     * pager's current page.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager == null) {
            return;
        }
        ArrayList<TabBarItem> pagerItems = new ArrayList<TabBarItem>();
        if (pager.getAdapter() instanceof TabProvider) {
            TabProvider provider = (TabProvider) pager.getAdapter();
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                pagerItems.add(provider.getTabItem(i));
            }
        }
        setItems(pagerItems);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < 0 || position >= items.size()) {
                    return;
                }
                selectedIndex = position;
                resetTabs();
                selectTab(position);
                if (listener != null) {
                    listener.onTabSelected(TabBar.this, items.get(position));
                }
            }
        });
        int current = pager.getCurrentItem();
        if (current >= 0 && current < items.size()) {
            selectedIndex = current;
            resetTabs();
            selectTab(current);
        }
    }

    /**
     * Draws every tab unselected.
     */
    public void resetTabs() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            child.setSelected(false);
            child.setBackgroundColor(Color.TRANSPARENT);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
            }
        }
    }

    /**
     * Draws the tab at index selected and scrolls it into view.
     */
    public void selectTab(int index) {
        if (index < 0 || index >= tabContainer.getChildCount()) {
            return;
        }
        View child = tabContainer.getChildAt(index);
        child.setSelected(true);
        child.setBackgroundColor(selectedBackgroundColor);
        if (child instanceof TextView) {
            ((TextView) child).setTextColor(selectedTextColor);
        }
        int left = child.getLeft();
        int right = child.getRight();
        if (left < getScrollX() || right > getScrollX() + getWidth()) {
            smoothScrollTo(left, 0);
        }
    }

    public TextView createTabView(TabBarItem item) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        tab.setText(item == null ? "" : item.getTitle());
        tab.setTextColor(textColor);
        if (item != null && item.imageResource != 0) {
            try {
                Drawable icon = getResources().getDrawable(item.imageResource);
                int size = (int) (24 * getResources().getDisplayMetrics().density);
                icon.setBounds(0, 0, size, size);
                tab.setCompoundDrawables(null, icon, null, null);
            } catch (Exception e) {
                // A tab whose icon is missing shows its title only.
                e.printStackTrace();
            }
        }
        tab.setOnClickListener(new ViewClickListener(this, 7));
        return tab;
    }
}
