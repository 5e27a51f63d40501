/*
 * Runs one of two navigation steps for the fragment held by a NavClickListener, picking the step
 * from the index fixed at construction.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;

// Runnable dispatched via the `index` field:
//   0       -> owner.fragment.getActivity().onBackPressed()
//   default -> broadcast an Intent with action "goToPageIndex" (tab index "3")
public final class TabSwitchRunnable2 implements Runnable {

    public final NavClickListener owner;
    public final int index;

    public TabSwitchRunnable2(NavClickListener owner, int index){
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0 -> owner.fragment.getActivity().onBackPressed();
            default -> {
                // The tab index travels as the String extra "3", so a receiver for the
                // goToPageIndex action must read it as a string, not an int.
                Intent intent = new Intent();
                intent.setAction("goToPageIndex");
                intent.putExtra("tabIndex", "3");
                owner.fragment.getActivity().sendBroadcast(intent);
            }
        }
    }
}
