/*
 * Scrolls a DragSortListView automatically, one frame at a time, as a Runnable that re-posts
 * itself. Each run measures the time since the previous frame, turns a speed taken from the list's
 * fields into a pixel step, shifts the anchor row by that step and posts itself again. The loop
 * goes on until an end condition or the aborted flag stops it, or until stopScrolling removes the
 * pending post from the list.
 */
package app.dragsort;

import android.os.SystemClock;
import android.view.View;

import app.common.TargetHolder;

import com.mobeta.android.dslv.DragSortListView;

public final class ListAutoScroller implements Runnable {
    
    public final DragSortListView listView;
    public boolean scrolling;
    public long previousTime;
    public long currentTime;
    public int scrollDirection;
    public float scrollSpeed;
    public int scrollAmount;
    public boolean aborted;
    
    public ListAutoScroller(DragSortListView listView) {
        this.listView = listView;
        scrolling = false;
    }
    
    public final void stopScrolling() {
        listView.removeCallbacks(this);
        scrolling = false;
    }
    
    public int getScrollDir() {
        // Returns -1 when idle, so callers can tell idle apart from any scroll direction.
        return scrolling == true ? scrollDirection : -1;
    }
    
    public boolean isScrolling() {
        return scrolling;
    }
    
    @Override
    public final void run() {
        if (aborted) {
            scrolling = false;
        } else {
            DragSortListView list = listView;
            int first = list.getFirstVisiblePosition();
            int last = list.getLastVisiblePosition();
            int count = list.getCount();
            int padTop = list.getPaddingTop();
            int listHeight = list.getHeight() - padTop - list.getPaddingBottom();
            int minY = Math.min(list.O, list.i + list.z);
            int maxY = Math.max(list.O, list.i - list.z);
            
            // Direction 0 stops once the first row sits at the top padding; any other value stops
            // once the last row's bottom lies within the padded height.
            if (scrollDirection == 0) {
                View firstView = list.getChildAt(0);
                if (firstView == null) {
                    scrolling = false;
                    return;
                }
                
                if (first == 0 && firstView.getTop() == padTop) {
                    scrolling = false;
                    return;
                }
                
                ScrollProfile profile = (ScrollProfile) list.M;
                // The speed is this fraction of list fields times the L field of the list held by
                // M's target; the other branch negates the product so the step runs the opposite
                // way.
                float fraction = (list.I - maxY) / list.J;
                scrollSpeed = ((DragSortListView) ((TargetHolder) profile).target).L * fraction;
            } else {
                // Child indices count from the first visible position, so this is the last visible
                // row.
                View lastView = list.getChildAt(last - first);
                if (lastView == null) {
                    scrolling = false;
                    return;
                }
                
                if (last == count - 1 && lastView.getBottom() <= listHeight + padTop) {
                    scrolling = false;
                    return;
                }

                ScrollProfile profile = (ScrollProfile) list.M;
                float fraction = (minY - list.H) / list.K;
                scrollSpeed = -(((DragSortListView) ((TargetHolder) profile).target).L * fraction);
            }

            currentTime = SystemClock.uptimeMillis();
            float elapsed = (float) (currentTime - previousTime);
            // Example: a speed of 0.5 px/ms over 16 ms gives a step of 8, which is then clamped to
            // one padded list height in either direction.
            int amount = Math.round(scrollSpeed * elapsed);
            scrollAmount = amount;
            // Scrolling down anchors on the first visible row, scrolling up on the last one
            int targetPosition = last;
            if (amount >= 0) {
                scrollAmount = Math.min(listHeight, amount);
                targetPosition = first;
            } else {
                scrollAmount = Math.max(-listHeight, amount);
            }

            // The child index is relative to the first visible position, so the anchor must still
            // be on screen.
            View targetView = list.getChildAt(targetPosition - first);
            amount = targetView.getTop() + scrollAmount;

            int top = amount;
            // Keeps row 0 from being pushed down past the top padding.
            if (targetPosition == 0 && amount > padTop) {
                top = padTop;
            }

            // The flag is raised only around the relayout and redraw, and cleared before i is
            // called.
            list.e0 = true;
            list.setSelectionFromTop(targetPosition, top - padTop);
            list.layoutChildren();
            list.invalidate();
            list.e0 = false;
            list.i(targetPosition, targetView, false);
            // Saving the time here means the next frame's step covers only the gap between frames.
            previousTime = currentTime;
            list.post(this);
        }
    }
}
