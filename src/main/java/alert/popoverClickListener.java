package alert;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.messaging.AppController;
import com.gartador.stocktrader.ui.isl.utils.SLPopoverView;

/**
 * Taps of the interval popover: kind 0 is its anchor button, which opens the popover (or closes it
 * when it is open); kind 1 is the dimmed overlay around the list, which closes it.
 */
public final class popoverClickListener implements View.OnClickListener {
    public final SLPopoverView popover;
    public final int kind;

    public popoverClickListener(SLPopoverView popover, int kind) {
        this.popover = popover;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0 && popover.overlayLayout.getParent() == null) {
            Activity activity = AppController.getInstance().getMainActivity();
            if (activity == null) {
                return;
            }
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(popover.overlayLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            popover.overlayLayout.bringToFront();
            popover.anchorButton.setChecked(true);
            return;
        }
        popover.dismiss();
        popover.anchorButton.setChecked(false);
    }
}
