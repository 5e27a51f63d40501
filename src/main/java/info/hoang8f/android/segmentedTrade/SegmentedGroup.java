/*
 * A RadioGroup that draws its Button children as one segmented control. The constructor reads
 * stroke width, corner radius, background colors and text colors from resources, lets the view's
 * XML attributes override them, and then builds a SegmentStyle that supplies the drawable resource
 * IDs and per-button corner radii. styleChildren gives every child a text ColorStateList and a
 * checked/unchecked background, and pulls each button but the last over its neighbour's border. It
 * runs after inflation and again on setTintColor, so children added later keep their old look
 * until it is called again.
 */
package info.hoang8f.android.segmentedTrade;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import hk.com.lanberel.chao.trade.R;

import segment.SegmentStyle;
import styleable.AttrArrays;

public class SegmentedGroup
        extends RadioGroup {
    public Float cornerRadius;
    public int strokeWidth;
    public int selectedBackgroundColor;
    public int unselectedBackgroundColor;
    /**
     * Opaque white until the constructor reads the XML attributes, whose fallback is also white.
     */
    public int checkedTextColor = 0xffffffff;
    public int uncheckedTextColor = 0xffffffff;
    /**
     * Field initializers run after the RadioGroup super constructor, so getResources() already has
     * a context here.
     */
    public final Resources resources = getResources();
    public final SegmentStyle segmentStyle;

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Resource values are read first; the try block below replaces them with the attribute
        // value, or with the same resource value when the attribute is absent.
        selectedBackgroundColor = resources.getColor(R.color.general_segment_select_background_color);
        unselectedBackgroundColor = resources.getColor(R.color.general_segment_noselect_background_color);

        strokeWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
        cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);

        // The indices passed to getDimension and getColor below are positions in
        // AttrArrays.segmentedGroup, not resource IDs.
        final TypedArray attributes =
                getContext().getTheme().obtainStyledAttributes(attrs, AttrArrays.segmentedGroup, 0, 0);

        try {
// ### USE XML ATTRIBUTES ###

            strokeWidth = (int) attributes.getDimension(0, getResources().getDimension(R.dimen.radio_button_stroke_border));
            cornerRadius = attributes.getDimension(2, getResources().getDimension(R.dimen.radio_button_conner_radius));

            selectedBackgroundColor = attributes.getColor(5, getResources().getColor(R.color.general_segment_select_background_color));
            unselectedBackgroundColor = attributes.getColor(4, getResources().getColor(R.color.general_segment_noselect_background_color));
            checkedTextColor = attributes.getColor(1, getResources().getColor(android.R.color.white));
            uncheckedTextColor = attributes.getColor(3, getResources().getColor(android.R.color.white));
        } finally {
            // recycle in finally releases the TypedArray even if a lookup throws; it must not be
            // read after this.
            attributes.recycle();
        }

        // Built last so it receives the corner radius after any XML override.
        segmentStyle = new SegmentStyle(this, cornerRadius);
    }

// ### OVERRIDEN METHODS ###

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only once inflation finishes, so styling happens here
        // rather than in the constructor.
        styleChildren();
    }

    public final void styleChildren() {
        final int count = super.getChildCount();
        final SegmentStyle segmentStyle = this.segmentStyle;

        for (int i = 0; i < count; i++) {
            // Every child must be a Button, otherwise this cast throws ClassCastException.
            final Button button = (Button) getChildAt(i);

            final int selectedResId = segmentStyle.getSelected();
            final int unselectedResId = segmentStyle.getUnselected();

            // ColorStateList picks the first entry whose state set matches, so pressed wins over
            // checked: a pressed button shows gray 0xff888888, an unpressed unchecked one
            // uncheckedTextColor, an unpressed checked one checkedTextColor.
            final int[][] states = {new int[]{android.R.attr.state_pressed},
                    new int[]{-android.R.attr.state_pressed, -android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_pressed, android.R.attr.state_checked}};

            final int[] textColor = {
                    0xff888888,
                    uncheckedTextColor,
                    checkedTextColor,
                    uncheckedTextColor};
            final ColorStateList buttonTextColor = new ColorStateList(states, textColor);

            button.setTextColor(buttonTextColor);

            final Resources resources = this.resources;
            // mutate() gives this button its own drawable state, so the color, stroke and radius
            // changes below do not spread to other users of the same resource.
            final Drawable selected = resources.getDrawable(selectedResId).mutate();
            final Drawable unselected = resources.getDrawable(unselectedResId).mutate();

            // Change background color

            final GradientDrawable checkedWrapper = (GradientDrawable) selected;
            // The casts require SegmentStyle's resources to be GradientDrawables. Both backgrounds
            // draw their stroke in uncheckedTextColor, so the border color stays the same when a
            // button is checked.
            checkedWrapper.setColor(selectedBackgroundColor);
            checkedWrapper.setStroke(strokeWidth, uncheckedTextColor);

            final GradientDrawable uncheckedWrapper = (GradientDrawable) unselected;
            uncheckedWrapper.setColor(unselectedBackgroundColor);
            uncheckedWrapper.setStroke(strokeWidth, uncheckedTextColor);

            // Set corners radius

            checkedWrapper.setCornerRadii(segmentStyle.getCornerRadii(button));
            // SegmentStyle computes the radii for this button; both drawables get the same values.
            uncheckedWrapper.setCornerRadii(segmentStyle.getCornerRadii(button));

            // Create drawable

            final StateListDrawable background = new StateListDrawable();
            // The two state sets exclude each other, so the order they are added in does not
            // change which drawable shows.
            background.addState(new int[]{-android.R.attr.state_checked}, unselected);
            background.addState(new int[]{android.R.attr.state_checked}, selected);

            // Assign states
            button.setBackground(background);

            // Every button except the last gets a negative trailing margin of strokeWidth so it
            // overlaps the next one and their borders draw as a single line; with strokeWidth 2
            // the next button starts 2 pixels earlier.
            if (i < count - 1) {
                final LayoutParams params = (LayoutParams) button.getLayoutParams();
                // A new LayoutParams keeps only width, height and weight, so any other margins on
                // the child are replaced.
                final LayoutParams updatedParams =
                        new LayoutParams(params.width, params.height, params.weight);

                // Horizontal groups overlap on the right edge, vertical ones on the bottom edge.
                if (getOrientation() == LinearLayout.HORIZONTAL) {
                    updatedParams.setMargins(0, 0, -strokeWidth, 0);
                } else {
                    updatedParams.setMargins(0, 0, 0, -strokeWidth);
                }

                button.setLayoutParams(updatedParams);
            }
        }
    }

// ### PUBLIC ACCESSORS ###

    public void setTintColor(int color) {
        // Only the checked background color changes; styleChildren then rebuilds every child's
        // drawables so the new color shows at once.
        this.selectedBackgroundColor = color;
        styleChildren();
    }
}
