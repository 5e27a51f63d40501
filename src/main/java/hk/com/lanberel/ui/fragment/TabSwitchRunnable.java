/*
 * Runnable that acts on behalf of a NavClickListener, reaching the activity through its fragment
 * field: action 0 presses back, and any other action broadcasts goToPageIndex with tabIndex "1".
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;

public final class TabSwitchRunnable implements Runnable {
    public final int action;
    public final NavClickListener fragment;

    public TabSwitchRunnable(NavClickListener fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.fragment.fragment.getActivity().onBackPressed();
                break;
            default:
                Intent intent2 = new Intent();
                intent2.setAction("goToPageIndex");
                // tabIndex is sent as the String "1", so receivers must read it with
                // getStringExtra rather than getIntExtra.
                intent2.putExtra("tabIndex", "1");
                this.fragment.fragment.getActivity().sendBroadcast(intent2);
        }
    }
}
