package app.market.ui;

import hk.com.lanberel.ui.view.KLineView;

/**
 * A step the K-line chart posts to itself: kind 0 redraws, kind 1 hides the cursor and redraws,
 * kind 3 is the long press: a finger still down where it landed shows the cursor on the bar
 * under it.
 */
public final class KLineTask implements Runnable {
    public final KLineView view;
    public final int kind;

    public KLineTask(KLineView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                view.invalidate();
                break;
            case 1:
                view.hideCursor();
                view.invalidate();
                break;
            case 3:
                // touchMode 1 means the finger has not moved past the press threshold.
                if (view.touchMode == 1 && !view.isLongPressCheck) {
                    view.isLongPressCheck = true;
                    int index = view.indexAtX(view.touchDownX);
                    if (index > 0) {
                        view.cursorIndex = index;
                    }
                    view.invalidate();
                }
                break;
            default:
                view.invalidate();
                break;
        }
    }
}
