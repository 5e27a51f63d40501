// Stand-in for androidx.viewpager.widget.ViewPager (androidx viewpager library; no jar is served).
// Shows the current page of its PagerAdapter: it keeps the pages within the offscreen limit of the
// current one instantiated (as the library does), lays the current page over its whole area and
// the others beside it, out of sight, and reports page selection, scrolling and scroll state to its
// listeners. A horizontal swipe of a third of the width moves one page. Page changes are immediate
// (no smooth scrolling). The library's obfuscated member names are kept as the app calls them.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private static final int DEFAULT_OFFSCREEN_PAGES = 1;

    /** A page the adapter has instantiated: its object and its position. */
    private static final class ItemInfo {
        Object object;
        int position;

        ItemInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private final ArrayList<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> onPageChangeListeners = new ArrayList<>();
    private OnPageChangeListener onPageChangeListener;
    private PagerAdapter adapter;
    private int curItem;
    private int offscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean populating;
    /** Set while onMeasure makes the pages: the measure under way lays them out. */
    private boolean inMeasure;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- adapter ----

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.startUpdate(this);
            for (ItemInfo info : items) {
                adapter.destroyItem(this, info.position, info.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            curItem = 0;
        }
        adapter = newAdapter;
        if (adapter != null) {
            populate(curItem);
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    // ---- current page ----

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, true, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false);
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        if (!always && curItem == item && !items.isEmpty()) {
            return;
        }
        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }
        boolean selectionChanged = curItem != item;
        curItem = item;
        populate(item);
        if (selectionChanged) {
            dispatchOnPageSelected(item);
        }
        dispatchOnPageScrolled(item, 0.0f, 0);
        requestLayout();
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < DEFAULT_OFFSCREEN_PAGES) {
            limit = DEFAULT_OFFSCREEN_PAGES;
        }
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            populate();
        }
    }

    // ---- listeners ----

    /** Sets the single listener of the older API; the added listeners stay. */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListeners.add(listener);
    }

    private void dispatchOnPageSelected(int position) {
        for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
            listener.onPageSelected(position);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
        for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void dispatchOnScrollStateChanged(int state) {
        for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
            listener.onPageScrollStateChanged(state);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /** Sets the scroll state and reports a change (obfuscated name kept as called). */
    public void x(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        dispatchOnScrollStateChanged(newState);
    }

    // ---- pages ----

    /** Brings the instantiated pages in line with the current page (obfuscated name kept as called). */
    public void q() {
        populate();
    }

    void populate() {
        populate(curItem);
    }

    private void populate(int newCurrentItem) {
        // As the library: no page is made before the pager is attached to a window (its first
        // measure makes them), so an adapter set and replaced while the screen is being built
        // instantiates nothing.
        if (adapter == null || populating || getWindowToken() == null) {
            return;
        }
        populating = true;
        try {
            adapter.startUpdate(this);
            int count = adapter.getCount();
            int start = Math.max(0, newCurrentItem - offscreenPageLimit);
            int end = Math.min(count - 1, newCurrentItem + offscreenPageLimit);
            // Pages that fell out of the window are given back to the adapter.
            for (int i = items.size() - 1; i >= 0; i--) {
                ItemInfo info = items.get(i);
                if (info.position < start || info.position > end) {
                    items.remove(i);
                    adapter.destroyItem(this, info.position, info.object);
                }
            }
            // Pages inside the window that are missing are asked for.
            for (int position = start; position <= end; position++) {
                if (infoForPosition(position) == null) {
                    items.add(new ItemInfo(adapter.instantiateItem(this, position), position));
                }
            }
            Collections.sort(items, (a, b) -> a.position - b.position);
            ItemInfo current = infoForPosition(newCurrentItem);
            adapter.setPrimaryItem(this, newCurrentItem, current != null ? current.object : null);
            adapter.finishUpdate(this);
        } finally {
            populating = false;
        }
        if (!inMeasure) {
            requestLayout();
            invalidate();
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo info : items) {
            if (info.position == position) {
                return info;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo info : items) {
            if (adapter.isViewFromObject(child, info.object)) {
                return info;
            }
        }
        return null;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        inMeasure = true;
        try {
            populate();
        } finally {
            inMeasure = false;
        }
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || adapter == null) {
                continue;
            }
            ItemInfo info = infoForChild(child);
            if (info == null) {
                continue;
            }
            // The current page covers the pager; the others stand a page width apart beside it.
            int left = paddingLeft + (info.position - curItem) * width;
            child.layout(left, paddingTop, left + child.getMeasuredWidth(), paddingTop + child.getMeasuredHeight());
        }
    }

    // ---- swiping ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    x(SCROLL_STATE_DRAGGING);
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    x(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float moved = ev.getX() - downX;
                int width = getWidth();
                if (dragging && width > 0 && Math.abs(moved) > width / 3f) {
                    setCurrentItemInternal(curItem + (moved < 0 ? 1 : -1), true, false);
                }
                dragging = false;
                x(SCROLL_STATE_IDLE);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                x(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    /** Told of page selection, scrolling and scroll state changes. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** An OnPageChangeListener that ignores every call; override the ones needed. */
    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
