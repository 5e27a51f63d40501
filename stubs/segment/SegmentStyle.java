// Stand-in for the android-segmented library's LayoutSelector: picks the segment backgrounds and the
// corner radii of each button, so only the outer corners of the first and last segment are round.
package segment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import hk.com.lanberel.chao.trade.R;
import info.hoang8f.android.segmentedTrade.SegmentedGroup;

public final class SegmentStyle {
    public final SegmentedGroup group;
    public final float radius;

    public SegmentStyle(SegmentedGroup group, Float radius) {
        this.group = group;
        this.radius = radius == null ? 0f : radius;
    }

    public int getSelected() {
        return R.drawable.segment_radio_checked;
    }

    public int getUnselected() {
        return R.drawable.segment_radio_unchecked;
    }

    /** Radii in GradientDrawable order: top-left, top-right, bottom-right, bottom-left (x, y each). */
    public float[] getCornerRadii(Button button) {
        int visible = 0;
        int index = -1;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (child == button) {
                index = visible;
            }
            visible++;
        }
        float r = radius;
        boolean first = index == 0;
        boolean last = index == visible - 1;
        if (visible <= 1) {
            return new float[]{r, r, r, r, r, r, r, r};
        }
        if (group.getOrientation() == LinearLayout.HORIZONTAL) {
            if (first) {
                return new float[]{r, r, 0, 0, 0, 0, r, r};
            }
            if (last) {
                return new float[]{0, 0, r, r, r, r, 0, 0};
            }
        } else {
            if (first) {
                return new float[]{r, r, r, r, 0, 0, 0, 0};
            }
            if (last) {
                return new float[]{0, 0, 0, 0, r, r, r, r};
            }
        }
        return new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    }
}
