/*
 * Lets callers switch off swipe paging at runtime. While swipeable is false, both touch hooks
 * return false, so the pager neither intercepts nor consumes touches and they stay with its
 * children or parents.
 */
package hk.com.lanberel.ui.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import hk.com.lanberel.chao.trade.R;

public class LockableViewPager extends ViewPager {

    public boolean swipeable;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(context.getColor(R.color.theme1_afterlogin_home_background_colour));
        // Starts unlocked, so it behaves like a plain ViewPager until setSwipeable(false) is
        // called.
        this.swipeable = true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        if (this.swipeable) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (this.swipeable) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

}
