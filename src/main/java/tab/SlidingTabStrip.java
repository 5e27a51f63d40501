/*
 * Draws the decoration of a tab row: an indicator under the selected tab, a full-width underline,
 * and vertical dividers between tabs. It also recolours the child TextViews on every draw. The
 * indicator position comes from selectedIndex and positionOffset, public fields that this class
 * only reads. While positionOffset is above zero, the indicator is interpolated toward the next
 * tab. Colours come from tabColors when set, otherwise from defaultColors built in the
 * constructor. When highlightEnabled is false, onDraw draws nothing.
 */
package tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import app.util.ColorUtils;

public final class SlidingTabStrip extends LinearLayout {
    public final TabColors defaultColors;
    public final Paint dividerPaint;
    public final int indicatorColor;
    public final int indicatorHeight;
    public final Paint indicatorPaint;
    public final int underlineHeight;
    public final Paint underlinePaint;
    public final float scrollRatio;
    public float positionOffset;
    public int selectedIndex;
    public TabColorizer2 tabColors;
    /**
     * These start from theme resources; in debug mode onDraw replaces them on every draw.
     */
    public int textColor = getResources().getColor(R.color.theme1_tabfragment_tab_text);
    public int selectedTextColor = getResources().getColor(R.color.theme1_tabfragment_tab_text_selected);
    public int tabBackgroundColor = getResources().getColor(R.color.theme1_tabfragment_tab_background);
    public boolean highlightEnabled = true;

    public SlidingTabStrip(Context context) {
        super(context, null);
        // LinearLayout normally skips onDraw; clearing this flag lets the indicator, underline and
        // dividers be drawn.
        setWillNotDraw(false);
        // Density converts dp to pixels: at density 3 the underline is 6 px, the indicator 12 px
        // and the divider stroke 3 px.
        float f = getResources().getDisplayMetrics().density;
        this.indicatorColor = ColorUtils.getColor(context, R.color.theme1_tabfragment_tab_strip_color);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
        int i = typedValue.data;
        // The underline uses the theme foreground colour at alpha 38 of 255, and dividers use it
        // at alpha 32, so both appear as faint tints of the text colour.
        int argb = Color.argb(38, Color.red(i), Color.green(i), Color.blue(i));
        TabColors tabColorizer = new TabColors();
        this.defaultColors = tabColorizer;
        // Each colour array has a single entry, so every index produced by the modulo lookups in
        // onDraw reads that same colour.
        if (ExtendedApplication.debugMode) {
            tabColorizer.colors = new int[]{-538289};
        } else {
            tabColorizer.colors = new int[]{-5263441};
        }
        tabColorizer.dividerColors = new int[]{Color.argb(32, Color.red(i), Color.green(i), Color.blue(i))};
        this.underlineHeight = (int) (2.0f * f);
        Paint paint = new Paint();
        this.underlinePaint = paint;
        paint.setColor(argb);
        this.indicatorHeight = (int) (4.0f * f);
        this.indicatorPaint = new Paint();
        // Fraction of the strip height that each divider spans; onDraw clamps it to the range 0 to
        // 1.
        this.scrollRatio = 0.5f;
        Paint paint2 = new Paint();
        this.dividerPaint = paint2;
        paint2.setStrokeWidth((int) (1.0f * f));
    }

    public boolean isHighlightEnabled() {
        return this.highlightEnabled;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int i;
        int i2;
        if (this.highlightEnabled) {
            int i3 = 0;
            int height = getHeight();
            int childCount = getChildCount();
            // With scrollRatio 0.5 and a height of 48, the divider length is 24 and its top is
            // (48-24)/2 = 12, so dividers run from y 12 to y 36.
            int min = (int) (Math.min(Math.max(0.0f, this.scrollRatio), 1.0f) * ((float) height));
            TabColorizer2 tabColorizer = this.tabColors;
            if (tabColorizer == null) {
                tabColorizer = this.defaultColors;
            }
            // The indicator and text recolouring need at least one child, and selectedIndex must
            // be a valid child index.
            if (childCount > 0) {
                View childAt = getChildAt(this.selectedIndex);
                int left = childAt.getLeft();
                int right = childAt.getRight();
                int i4 = this.selectedIndex;
                int[] iArr = ((TabColors) tabColorizer).colors;
                // The modulo wraps the tab index into the colour array, e.g. index 5 with 2
                // colours reads entry 1.
                int i5 = iArr[i4 % iArr.length];
                if (ExtendedApplication.debugMode) {
                    // In debug mode the text colours come from attributes of the top activity's
                    // theme, and the tab background becomes transparent.
                    this.textColor = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_tabfragment_tab_text_2);
                    this.tabBackgroundColor = getResources().getColor(R.color.transparent_colour);
                    this.selectedTextColor = AppUtils.getAttrColor(ExtendedApplication.topActivity, R.attr.cn_tabfragment_tab_text_selected);
                }
                // Every TextView is first reset to the normal colour, and then only the selected
                // one gets the selected colour. Tabs whose text is empty are hidden instead of
                // given a background.
                for (int i7 = 0; i7 < getChildCount(); i7++) {
                    if (getChildAt(i7) instanceof TextView) {
                        ((TextView) getChildAt(i7)).setTextColor(this.textColor);
                        if (!((TextView) getChildAt(i7)).getText().toString().equals("")) {
                            ((TextView) getChildAt(i7)).setBackgroundColor(this.tabBackgroundColor);
                        } else {
                            ((TextView) getChildAt(i7)).setVisibility(View.GONE);
                        }
                    }
                }
                View childAt2 = getChildAt(this.selectedIndex);
                if (childAt2 instanceof TextView) {
                    ((TextView) childAt2).setTextColor(this.selectedTextColor);
                }
                // The indicator is interpolated only while scrolling forward with a next tab to
                // move to; otherwise it spans exactly the selected tab.
                if (!(this.positionOffset > 0.0f && this.selectedIndex < getChildCount() - 1)) {
                    i = right;
                    i2 = left;
                } else {
                    int i8 = this.selectedIndex + 1;
                    int[] iArr2 = ((TabColors) tabColorizer).colors;
                    int i9 = iArr2[i8 % iArr2.length];
                    if (i5 != i9) {
                        float f = 1.0f - this.positionOffset;
                        Color.rgb((int) ((((float) Color.red(i9)) * this.positionOffset) + (((float) Color.red(i5)) * f)), (int) ((((float) Color.green(i9)) * this.positionOffset) + (((float) Color.green(i5)) * f)), (int) ((f * ((float) Color.blue(i5))) + (this.positionOffset * ((float) Color.blue(i9)))));
                    }
                    // Slide the indicator towards the next tab while scrolling
                    View childAt3 = getChildAt(this.selectedIndex + 1);
                    // Linear blend of the edges: with offset 0.25, a current left of 0 and a next
                    // left of 100, the indicator starts at x 25.
                    i2 = (int) ((this.positionOffset * ((float) childAt3.getLeft())) + ((1.0f - this.positionOffset) * ((float) left)));
                    i = (int) ((this.positionOffset * ((float) childAt3.getRight())) + ((1.0f - this.positionOffset) * ((float) right)));
                }
                this.indicatorPaint.setColor(this.indicatorColor);
                // Indicator occupies the bottom indicatorHeight pixels, drawn before the underline
                // so the underline overlaps its lower part.
                canvas.drawRect((float) i2, (float) (height - this.indicatorHeight), (float) i, (float) height, this.indicatorPaint);
            }
            canvas.drawRect(0.0f, (float) (height - this.underlineHeight), (float) getWidth(), (float) height, this.underlinePaint);
            int i11 = (height - min) / 2;
            // A divider goes at the right edge of every tab except the last, so 4 tabs give 3
            // dividers.
            while (i3 < childCount - 1) {
                View childAt4 = getChildAt(i3);
                Paint paint = this.dividerPaint;
                int[] iArr3 = ((TabColors) tabColorizer).dividerColors;
                paint.setColor(iArr3[i3 % iArr3.length]);
                i3++;
                canvas.drawLine((float) childAt4.getRight(), (float) i11, (float) childAt4.getRight(), (float) (i11 + min), this.dividerPaint);
            }
        }
    }

    public void setHighlightEnabled(boolean z) {
        this.highlightEnabled = z;
    }
}
