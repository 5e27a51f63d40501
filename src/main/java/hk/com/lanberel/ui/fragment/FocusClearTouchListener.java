/*
 * Touch listener whose behaviour depends on mode: 0 drops focus from the view when the finger
 * lifts and consumes every event, 1 consumes every event, and any other mode lets events pass.
 */
package hk.com.lanberel.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

public final class FocusClearTouchListener implements View.OnTouchListener {
    public final int mode;

    public FocusClearTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0:
                if (1 == event.getAction()) {
                    view.requestFocus();
                    view.clearFocus();
                }
            // There is no break above, so mode 0 falls through here and also returns true.
            case 1:
                return true;
            default:
                return false;
        }
    }
}
