package app.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gives a view the pressed look of the app's image buttons: dimmed while a finger is on it. The
 * touch is not consumed, so clicks still reach the view.
 */
public final class ViewStyler {
    /** Alpha of a pressed view. */
    public static final float PRESSED_ALPHA = 0.5f;

    private ViewStyler() {
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void apply(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (v.isEnabled()) {
                            v.setAlpha(PRESSED_ALPHA);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
}
