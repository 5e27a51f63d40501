// Stand-in for androidx.drawerlayout.widget.DrawerLayout (androidx drawerlayout library; no jar is
// served). A layout whose first child is the content and whose children with layout_gravity
// start/end (left/right) are drawer panes: a closed pane is laid out off the edge and made
// INVISIBLE, an open one slides in over the content. Opening and closing are immediate (no drag,
// no animation). The library's obfuscated member names are kept as the app calls them.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DrawerLayout extends ViewGroup {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    public static final int LOCK_MODE_UNDEFINED = 3;

    private static final int[] LAYOUT_ATTRS = {android.R.attr.layout_gravity};

    /**
     * Set once the children have been sent ACTION_CANCEL for a touch that is opening a drawer
     * (obfuscated name kept as read); cleared when a new touch starts.
     */
    public boolean w;

    private int lockModeLeft = LOCK_MODE_UNDEFINED;
    private int lockModeRight = LOCK_MODE_UNDEFINED;
    private int lockModeStart = LOCK_MODE_UNDEFINED;
    private int lockModeEnd = LOCK_MODE_UNDEFINED;

    /**
     * Only the two-argument constructor that inflation uses exists here; the library also has
     * one-argument and three-argument constructors.
     */
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
    }

    // ---- drawers ----

    /** The drawer whose edge is the given gravity (3 LEFT, 5 RIGHT, START, END), or null. */
    public View e(int gravity) {
        int absHorizGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if ((getDrawerViewAbsoluteGravity(child) & Gravity.HORIZONTAL_GRAVITY_MASK) == absHorizGravity) {
                return child;
            }
        }
        return null;
    }

    /** Opens the drawer at the given edge; there must be one. */
    public void p(int gravity) {
        View drawer = e(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravityToString(gravity));
        }
        openDrawer(drawer, true);
    }

    /**
     * The animate argument is ignored and the drawer is placed fully open at once. The library
     * slides it in with its drag helper when animate is true.
     */
    public void openDrawer(View drawer, boolean animate) {
        if (!isDrawerView(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        }
        LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        lp.c = false;
        if (lp.open) {
            return;
        }
        lp.open = true;
        lp.onScreen = 1.0f;
        drawer.setVisibility(VISIBLE);
        requestLayout();
        invalidate();
        drawer.requestFocus();
    }

    /** Closes the given drawer (obfuscated name kept as called). */
    public void b(View drawer, boolean animate) {
        if (!isDrawerView(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        }
        LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        lp.c = false;
        if (!lp.open && lp.onScreen == 0.0f) {
            return;
        }
        lp.open = false;
        lp.onScreen = 0.0f;
        drawer.setVisibility(INVISIBLE);
        requestLayout();
        invalidate();
    }

    /** Closes every drawer (obfuscated name kept as called). */
    public void c() {
        d(false);
    }

    /**
     * Closes the drawers (obfuscated name kept as called); with peekingOnly only those peeking
     * from their edge.
     */
    public void d(boolean peekingOnly) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (!isDrawerView(child)) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Nothing in this stub ever sets lp.c to true, because no drawer can peek here. So
            // with peekingOnly set, no drawer is closed and the loop only clears the flags.
            if (!peekingOnly || lp.c) {
                b(child, true);
            }
            lp.c = false;
        }
    }

    /** Whether the drawer is open (obfuscated name kept as called). */
    public boolean m(View drawer) {
        if (!isDrawerView(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a drawer");
        }
        return ((LayoutParams) drawer.getLayoutParams()).open;
    }

    /** The lock mode of the drawer (obfuscated name kept as called). */
    public int h(View drawer) {
        if (!isDrawerView(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a drawer");
        }
        return getDrawerLockMode(((LayoutParams) drawer.getLayoutParams()).gravity);
    }

    public int getDrawerLockMode(int edgeGravity) {
        int layoutDirection = getLayoutDirection();
        switch (edgeGravity) {
            case Gravity.LEFT:
                if (lockModeLeft != LOCK_MODE_UNDEFINED) {
                    return lockModeLeft;
                }
                int leftRelative = layoutDirection == LAYOUT_DIRECTION_LTR ? lockModeStart : lockModeEnd;
                return leftRelative != LOCK_MODE_UNDEFINED ? leftRelative : LOCK_MODE_UNLOCKED;
            case Gravity.RIGHT:
                if (lockModeRight != LOCK_MODE_UNDEFINED) {
                    return lockModeRight;
                }
                int rightRelative = layoutDirection == LAYOUT_DIRECTION_LTR ? lockModeEnd : lockModeStart;
                return rightRelative != LOCK_MODE_UNDEFINED ? rightRelative : LOCK_MODE_UNLOCKED;
            case Gravity.START:
                if (lockModeStart != LOCK_MODE_UNDEFINED) {
                    return lockModeStart;
                }
                int startAbsolute = layoutDirection == LAYOUT_DIRECTION_LTR ? lockModeLeft : lockModeRight;
                return startAbsolute != LOCK_MODE_UNDEFINED ? startAbsolute : LOCK_MODE_UNLOCKED;
            case Gravity.END:
                if (lockModeEnd != LOCK_MODE_UNDEFINED) {
                    return lockModeEnd;
                }
                int endAbsolute = layoutDirection == LAYOUT_DIRECTION_LTR ? lockModeRight : lockModeLeft;
                return endAbsolute != LOCK_MODE_UNDEFINED ? endAbsolute : LOCK_MODE_UNLOCKED;
            default:
                return LOCK_MODE_UNLOCKED;
        }
    }

    /** Locks or unlocks both drawers. */
    public void setDrawerLockMode(int lockMode) {
        setDrawerLockMode(lockMode, Gravity.LEFT);
        setDrawerLockMode(lockMode, Gravity.RIGHT);
    }

    /**
     * Locks or unlocks the drawer at one edge. Locked closed closes an open drawer, locked open
     * opens it.
     */
    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        switch (edgeGravity) {
            case Gravity.LEFT:
                lockModeLeft = lockMode;
                break;
            case Gravity.RIGHT:
                lockModeRight = lockMode;
                break;
            case Gravity.START:
                lockModeStart = lockMode;
                break;
            case Gravity.END:
                lockModeEnd = lockMode;
                break;
            default:
                break;
        }
        if (lockMode != LOCK_MODE_UNLOCKED && lockMode != LOCK_MODE_UNDEFINED) {
            int absGravity = Gravity.getAbsoluteGravity(edgeGravity, getLayoutDirection());
            View toChange = e(absGravity);
            if (toChange != null) {
                if (lockMode == LOCK_MODE_LOCKED_OPEN) {
                    openDrawer(toChange, true);
                } else if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
                    b(toChange, true);
                }
            }
        }
    }

    private int getDrawerViewAbsoluteGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
    }

    private boolean isDrawerView(View child) {
        return child != null && child.getLayoutParams() instanceof LayoutParams
                && (getDrawerViewAbsoluteGravity(child) & (Gravity.LEFT | Gravity.RIGHT)) != 0;
    }

    private boolean isContentView(View child) {
        return ((LayoutParams) child.getLayoutParams()).gravity == Gravity.NO_GRAVITY;
    }

    private static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    private View findOpenDrawer() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && ((LayoutParams) child.getLayoutParams()).open) {
                return child;
            }
        }
        return null;
    }

    // ---- touch: a tap outside an open drawer closes it ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Nothing in this stub ever sets w to true, since it never cancels child touches. The
            // library sets it when a drag starts and it cancels the children's touches.
            w = false;
            View open = findOpenDrawer();
            return open != null && !isInside(open, ev) && h(open) != LOCK_MODE_LOCKED_OPEN;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            View open = findOpenDrawer();
            if (open != null && !isInside(open, ev) && h(open) != LOCK_MODE_LOCKED_OPEN) {
                c();
            }
        }
        return true;
    }

    private static boolean isInside(View child, MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        return x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom();
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Any measure mode is accepted, and UNSPECIFIED falls back to the suggested minimum size.
        // Outside edit mode, the library throws IllegalArgumentException unless both specs are
        // EXACTLY.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            widthSize = getSuggestedMinimumWidth();
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightSize = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(widthSize, heightSize);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (isContentView(child)) {
                int contentWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY);
                int contentHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
                child.measure(contentWidthSpec, contentHeightSpec);
            } else {
                // No minimum margin is kept beside a drawer, so a MATCH_PARENT drawer can be as
                // wide as the layout; the library reserves 64dp. Any child whose gravity is not
                // NO_GRAVITY is measured here as a drawer, where the library throws for a gravity
                // that is neither left nor right.
                int drawerWidthSpec = getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width);
                int drawerHeightSpec = getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height);
                child.measure(drawerWidthSpec, drawerHeightSpec);
            }
        }
    }

    /**
     * Unlike the library, this stub draws no scrim or shadow over the content while a drawer is
     * open.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (isContentView(child)) {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + child.getMeasuredWidth(), lp.topMargin + child.getMeasuredHeight());
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childLeft;
            if ((getDrawerViewAbsoluteGravity(child) & Gravity.LEFT) == Gravity.LEFT) {
                childLeft = -childWidth + (int) (childWidth * lp.onScreen);
            } else {
                childLeft = width - (int) (childWidth * lp.onScreen);
            }
            // Only BOTTOM is honoured, so any other vertical gravity, CENTER_VERTICAL included,
            // puts the drawer at its top margin. The library also centres a CENTER_VERTICAL
            // drawer.
            int top = lp.topMargin;
            if ((lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                top = (b - t) - lp.bottomMargin - childHeight;
            }
            child.layout(childLeft, top, childLeft + childWidth, top + childHeight);
            int visibility = lp.onScreen > 0.0f ? VISIBLE : INVISIBLE;
            if (child.getVisibility() != visibility) {
                child.setVisibility(visibility);
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A drawer starts closed, so it is hidden until it is opened.
        if (isDrawerView(child) && !((LayoutParams) child.getLayoutParams()).open) {
            child.setVisibility(INVISIBLE);
        }
    }

    // ---- layout params ----

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        }
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Layout params of a DrawerLayout child: its edge gravity and open state. */
    public static class LayoutParams extends MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        /** Whether the drawer is peeking from its edge (obfuscated name kept as written). */
        public boolean c;
        float onScreen;
        boolean open;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
            this.gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            this.gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
