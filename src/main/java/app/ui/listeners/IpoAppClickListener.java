/*
 * Handles clicks on the IPO application screen: mode 0 finishes the activity, and any other mode
 * swaps the disclaimer layout for the IPO application layout.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.IPOAppActivity;

public final class IpoAppClickListener implements View.OnClickListener {
    public final int mode;
    public final IPOAppActivity activity;

    public IpoAppClickListener(IPOAppActivity activity1, int mode) {
        this.mode = mode;
        this.activity = activity1;
    }

    @Override
    public final void onClick(View v) {
        Activity thisActivity = activity;
        switch (mode) {
            case 0:
                thisActivity.finish();
                break;
            default:
                // Both views are looked up by id on each click; if either id is absent from the
                // layout, the call on null throws.
                View oldView = thisActivity.findViewById(R.id.disclaimerLayout);
                oldView.setVisibility(View.GONE);
                final View newView = thisActivity.findViewById(R.id.ipoAppLayout);
                newView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
