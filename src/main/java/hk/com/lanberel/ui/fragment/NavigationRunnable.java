/*
 * Runs a deferred navigation step for a NavClickListener's fragment: type 0 acts as a back press
 * on its activity, and any other type broadcasts goToPageIndex.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;

public final class NavigationRunnable implements Runnable {

    public final NavClickListener fragment;
    public final int type;

    public NavigationRunnable(NavClickListener fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                fragment.fragment.getActivity().onBackPressed();
                return;
            default:
                final Intent intent = new Intent();
                intent.setAction("goToPageIndex");
                // The tab index travels as the string "5", so receivers must read it with
                // getStringExtra.
                intent.putExtra("tabIndex", "5");
                fragment.fragment.getActivity().sendBroadcast(intent);
                return;
        }
    }
}
