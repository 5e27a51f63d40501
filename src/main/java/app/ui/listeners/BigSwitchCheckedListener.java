/*
 * Switches push messages on or off when the user picks a button in a radio group, then shows or
 * hides three option layouts to match. The enable button calls setPushEnabled(true) and makes all
 * three layouts visible; the disable button calls setPushEnabled(false) and makes them invisible.
 * Exceptions from either branch are printed and not rethrown.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.PushMessageActivity;

/**
 * The three layouts are fixed at construction; the listener keeps no other state between calls.
 */
public final class BigSwitchCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final PushMessageActivity activity;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;

    public BigSwitchCheckedListener(PushMessageActivity activity, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout) {
        this.activity = activity;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int n) {
        // The callback gets the id of the newly checked button, and the code acts only when that
        // button reports checked; ids other than the two switch buttons change nothing.
        if (((RadioButton)radioGroup.findViewById(n)).isChecked()) {
            final View third = this.thirdLayout;
            final View second = this.secondLayout;
            final View first = this.firstLayout;
            final PushMessageActivity pushMessageActivity = this.activity;
            // Either value of debugMode leads to the same result: all three layouts become
            // visible.
            if (n == R.id.BigSwitchPushMessageEnableButton) {
                try {
                    // If setPushEnabled throws, the catch skips the visibility changes, so the
                    // layouts keep their previous state.
                    pushMessageActivity.setPushEnabled(true);
                    if (ExtendedApplication.debugMode) {
                        first.setVisibility(View.VISIBLE);
                        second.setVisibility(View.VISIBLE);
                        third.setVisibility(View.VISIBLE);
                    }
                    else {
                        first.setVisibility(View.VISIBLE);
                        second.setVisibility(View.VISIBLE);
                        third.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else if (n == R.id.BigSwitchPushMessageDisableButton) {
                try {
                    pushMessageActivity.setPushEnabled(false);
                    // INVISIBLE hides the layouts but keeps their space in the layout, unlike
                    // GONE.
                    first.setVisibility(View.INVISIBLE);
                    second.setVisibility(View.INVISIBLE);
                    third.setVisibility(View.INVISIBLE);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
