package hk.com.lanberel.ui.fragment;

import android.content.Intent;

/**
 * Deferred step of the bottom bar's account tab (NavClickListener kind 3). Type 0 goes back one
 * screen, and any other type broadcasts a request to switch to tab index 4.
 */
public final class TabRunnable implements Runnable {

    public final NavClickListener fragment;
    public final int type;

    public TabRunnable(NavClickListener fragment, int type) {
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
                // The tab index travels as the String "4", like the other tabs of the bar, so
                // receivers must read it as a String extra.
                intent.putExtra("tabIndex", "4");
                fragment.fragment.getActivity().sendBroadcast(intent);
                return;
        }
    }
}
