// Stand-in for com.mobeta.android.dslv.DragSortListView (DragSortListView library; no jar is
// served): a ListView whose rows can be dragged to a new place. A long press on a row (while drag
// is enabled) lifts it; moving the finger picks the row it would land on; lifting the finger drops
// it and hands (from, to) to the drop listener, which reorders the data. moveItem and removeItem
// do the same from code. The library's obfuscated field names are kept as the app reads them.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import app.dragsort.OnItemMoveListener;

public class DragSortListView extends ListView {

    /** Where scrolling down starts while dragging (obfuscated name kept as read). */
    public float H;
    /** Where scrolling up starts while dragging (obfuscated name kept as read). */
    public float I;
    /** Height of the scroll-up region (obfuscated name kept as read). */
    public float J;
    /** Height of the scroll-down region (obfuscated name kept as read). */
    public float K;
    /** Fastest drag scroll, pixels per millisecond (obfuscated name kept as read). */
    public float L = 0.5f;
    /** The drag scroll speed profile (obfuscated name kept as read); set by the app's scroller. */
    public Object M;
    /** Last touch y (obfuscated name kept as read). */
    public int O;
    /** While true, layout requests are ignored (obfuscated name kept as written). */
    public boolean e0;
    /** Middle of the dragged row (obfuscated name kept as read). */
    public int i;
    /** Half the dragged row's height (obfuscated name kept as read). */
    public int z;

    private OnItemMoveListener dropListener;
    private RemoveListener removeListener;
    private boolean dragEnabled = true;
    private boolean dragging;
    private int srcPos = INVALID_POSITION;
    private int floatPos = INVALID_POSITION;
    private View floatView;
    private float downX;
    private float downY;
    private final int touchSlop;
    private final Runnable startDragOnLongPress = new Runnable() {
        @Override
        public void run() {
            int position = pointToPosition((int) downX, (int) downY);
            if (position != INVALID_POSITION) {
                startDrag(position);
            }
        }
    };

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDropListener(OnItemMoveListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
        if (!enabled && dragging) {
            stopDrag(false);
        }
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public boolean isDragging() {
        return dragging;
    }

    /** Hands a move of the row at from to to the drop listener, as a drop does. */
    public void moveItem(int from, int to) {
        int count = getCount();
        if (dropListener != null && from >= 0 && from < count && to >= 0 && to < count) {
            dropListener.onItemMoved(from, to);
        }
    }

    /** Hands the removal of the row at which to the remove listener. */
    public void removeItem(int which) {
        if (removeListener != null && which >= 0 && which < getCount()) {
            removeListener.remove(which);
        }
    }

    /** Lifts the row at the position; false when drag is off or the position is not shown. */
    public boolean startDrag(int position) {
        if (!dragEnabled || dragging || position < 0 || position >= getCount()) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        dragging = true;
        srcPos = position;
        floatPos = position;
        floatView = row;
        floatView.setAlpha(0.5f);
        z = row.getHeight() / 2;
        i = row.getTop() + z;
        O = i;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /** Ends a drag; unless removed, the row is dropped where it floats. */
    public boolean stopDrag(boolean remove) {
        if (!dragging) {
            return false;
        }
        dragging = false;
        if (floatView != null) {
            floatView.setAlpha(1.0f);
            floatView = null;
        }
        int from = srcPos;
        int to = floatPos;
        srcPos = INVALID_POSITION;
        floatPos = INVALID_POSITION;
        if (remove) {
            removeItem(from);
        } else {
            moveItem(from, to);
        }
        return true;
    }

    /** Moves the floating row to the row at movePos (obfuscated name kept as called). */
    public void i(int movePos, View moveItem, boolean forceInvalidate) {
        if (!dragging) {
            return;
        }
        int position = pointToPosition(getWidth() / 2, O);
        if (position == INVALID_POSITION) {
            position = O < getPaddingTop() ? getFirstVisiblePosition() : O > getHeight() - getPaddingBottom() ? getLastVisiblePosition() : movePos;
        }
        if (position != INVALID_POSITION && position != floatPos) {
            floatPos = position;
            forceInvalidate = true;
        }
        if (forceInvalidate) {
            invalidate();
        }
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();
    }

    @Override
    public void requestLayout() {
        if (!e0) {
            super.requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The top and bottom thirds of the list scroll it while a row is dragged there.
        float padTop = getPaddingTop();
        float listHeight = h - padTop - getPaddingBottom();
        I = padTop + listHeight / 3f;
        H = padTop + listHeight * 2f / 3f;
        J = I - padTop;
        K = padTop + listHeight - H;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackLongPress(ev);
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            trackLongPress(ev);
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                O = (int) ev.getY();
                i = O;
                i(getFirstVisiblePosition(), null, false);
                return true;
            case MotionEvent.ACTION_UP:
                O = (int) ev.getY();
                i(getFirstVisiblePosition(), null, false);
                stopDrag(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag puts the row back where it was.
                floatPos = srcPos;
                stopDrag(false);
                return true;
            default:
                return true;
        }
    }

    private void trackLongPress(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                removeCallbacks(startDragOnLongPress);
                if (dragEnabled) {
                    postDelayed(startDragOnLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(startDragOnLongPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDragOnLongPress);
                break;
            default:
                break;
        }
    }

    /** Told that the row at which is to be removed from the data. */
    public interface RemoveListener {
        void remove(int which);
    }
}
