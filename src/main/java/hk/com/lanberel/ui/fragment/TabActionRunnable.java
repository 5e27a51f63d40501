/*
 * Runs one navigation step through the activity of the fragment held by a NavClickListener: action
 * 0 acts like the back key, and any other value broadcasts a goToPageIndex intent.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;

public final class TabActionRunnable implements Runnable {

    /**
     * 0 means back navigation; every other value triggers the page broadcast.
     */
    public final int action;
    public final NavClickListener fragment;

    public TabActionRunnable(NavClickListener fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                fragment.fragment.getActivity().onBackPressed();
                break;
            default:
                Intent intent = new Intent();
                intent.setAction("goToPageIndex");
                // The tab index is sent as the string "2", so receivers must read it as a string
                // extra.
                intent.putExtra("tabIndex", "2");
                fragment.fragment.getActivity().sendBroadcast(intent);
                break;
        }
    }
}
