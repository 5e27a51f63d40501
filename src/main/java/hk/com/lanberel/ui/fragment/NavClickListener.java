/*
 * Handles taps on bottom navigation items. The kind chosen at construction picks one of six
 * runnable types, and each tap posts two instances of that type, built with indexes 0 and 1,
 * through AppContext.postDelayed with the same delay of 100. Kinds 0 to 4 each have their own
 * runnable type, and any other kind uses NavigationTask. Every runnable receives this listener,
 * which carries the navigation bar fragment.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import app.AppContext;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final UOBOBottomNavigationBarFragment fragment;

    public NavClickListener(UOBOBottomNavigationBarFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                AppContext.postDelayed(new TabSwitchRunnable(this, 0), 100L);
                AppContext.postDelayed(new TabSwitchRunnable(this, 1), 100L);
                break;
            case 1:
                AppContext.postDelayed(new TabActionRunnable(this, 0), 100L);
                AppContext.postDelayed(new TabActionRunnable(this, 1), 100L);
                break;
            case 2:
                AppContext.postDelayed(new TabSwitchRunnable2(this, 0), 100L);
                AppContext.postDelayed(new TabSwitchRunnable2(this, 1), 100L);
                break;
            case 3:
                AppContext.postDelayed(new TabRunnable(this, 0), 100L);
                AppContext.postDelayed(new TabRunnable(this, 1), 100L);
                break;
            case 4:
                AppContext.postDelayed(new NavigationRunnable(this, 0), 100L);
                AppContext.postDelayed(new NavigationRunnable(this, 1), 100L);
                break;
            default:
                AppContext.postDelayed(new NavigationTask(this, 0), 100L);
                AppContext.postDelayed(new NavigationTask(this, 1), 100L);
                break;
        }
    }

}
