/*
 * Runnable that, when run, either presses back on the owner fragment's activity or broadcasts a
 * goToPageIndex intent, depending on the mode fixed at construction.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;

public final class NavigationTask implements Runnable {
    public final int mode;
    public final NavClickListener owner;

    /**
     *
     * @param mode 0 presses back; any other value broadcasts a switch to tab 6
     */
    public NavigationTask(NavClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                owner.fragment.getActivity().onBackPressed();
                break;
            }
            default: {
                // tabIndex is sent as the String "6", so a receiver must read it with
                // getStringExtra.
                Intent intent = new Intent();
                intent.setAction("goToPageIndex");
                intent.putExtra("tabIndex", "6");
                owner.fragment.getActivity().sendBroadcast(intent);
                break;
            }
        }
    }
}
