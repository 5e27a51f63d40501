// Stand-in for com.google.android.material.tabs.TabLayout (material library; no jar is served).
// Only a library-internal branch names it, to ask whether the tab indicator spans the whole tab.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TabLayout extends HorizontalScrollView {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The library's default: the indicator spans the whole tab. */
    public boolean isTabIndicatorFullWidth() {
        return true;
    }
}
