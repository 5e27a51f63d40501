/*
 * Relays ViewPager events to a sliding tab layout of either kind, held as an Object and cast back
 * on each call according to kind. onPageScrollStateChanged records the scroll state that
 * onPageSelected later reads, so the indicator follows a drag and jumps only when the page changes
 * without one. After the strip is updated, each event is forwarded to the layout's
 * pageChangeListener when one is set.
 */
package tab;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import hk.com.lanberel.ui.tabbar.SlidingTabLayout;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout2;

/**
 * Follows the pager under a sliding tab layout: moves the strip's indicator while the pages
 * scroll, highlights the selected tab, and passes every event on to the layout's own page
 * listener. kind 0 serves a SlidingTabLayout, kind 1 a SlidingTabLayout2.
 */
public final class TabPageListener implements ViewPager.OnPageChangeListener {
    public final Object layout;
    public final int kind;
    /**
     * Holds the last state from onPageScrollStateChanged and starts at 0, which equals
     * SCROLL_STATE_IDLE.
     */
    public int scrollState;

    public TabPageListener(SlidingTabLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    public TabPageListener(SlidingTabLayout2 layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        SlidingTabStrip strip = strip();
        int count = strip.getChildCount();
        // Guards getChildAt: with no tabs yet, or a position outside the strip, nothing is drawn
        // and the layout's listener is not told.
        if (count == 0 || position < 0 || position >= count) {
            return;
        }
        strip.selectedIndex = position;
        strip.positionOffset = positionOffset;
        strip.invalidate();
        View selected = strip.getChildAt(position);
        // Gives the pixels scrolled into the current tab, passed to selectTab; for example an
        // offset of 0.5 over a 200-pixel tab gives 100.
        int extra = selected != null ? (int) (positionOffset * selected.getWidth()) : 0;
        selectTab(position, extra);
        pager.PageChangeListener listener = listener();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        SlidingTabStrip strip = strip();
        // While the user drags, onPageScrolled moves the indicator; otherwise it jumps here.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            strip.selectedIndex = position;
            strip.positionOffset = 0f;
            strip.invalidate();
        }
        selectTab(position, 0);
        pager.PageChangeListener listener = listener();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        pager.PageChangeListener listener = listener();
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * kind 0 casts to SlidingTabLayout and any other kind to SlidingTabLayout2, so kind must match
     * the constructor's layout type or a ClassCastException follows.
     */
    private SlidingTabStrip strip() {
        return kind == 0 ? ((SlidingTabLayout) layout).tabStrip : ((SlidingTabLayout2) layout).tabStrip;
    }

    private pager.PageChangeListener listener() {
        return kind == 0 ? ((SlidingTabLayout) layout).pageChangeListener : ((SlidingTabLayout2) layout).pageChangeListener;
    }

    private void selectTab(int position, int offset) {
        if (kind == 0) {
            ((SlidingTabLayout) layout).selectTab(position, offset);
        } else {
            ((SlidingTabLayout2) layout).selectTab(position, offset);
        }
    }
}
