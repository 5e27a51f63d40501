package alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gartador.stocktrader.ui.isl.utils.SLPopoverView;

/**
 * Runs once the interval popover is built (kind 0): puts its list into the overlay, just below the
 * anchor button, so the anchor opens a ready popover.
 */
public final class popoverPostRunnable implements Runnable {
    public final SLPopoverView popover;
    public final int kind;

    public popoverPostRunnable(SLPopoverView popover, int kind) {
        this.popover = popover;
        this.kind = kind;
    }

    @Override
    public void run() {
        View list = (View) popover.listContainer;
        if (list.getParent() != null) {
            return;
        }
        int[] anchor = new int[2];
        popover.anchorButton.getLocationInWindow(anchor);
        int[] origin = new int[2];
        // the overlay is added to the content view only when the anchor is tapped (popoverClickListener)
        View content = popover.anchorButton.getRootView().findViewById(android.R.id.content);
        if (content != null) {
            content.getLocationInWindow(origin);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Math.max(popover.anchorButton.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = anchor[0] - origin[0];
        params.topMargin = anchor[1] - origin[1] + popover.anchorButton.getHeight();
        popover.overlayLayout.addView(list, params);
        popover.anchorButton.setChecked(false);
    }
}
