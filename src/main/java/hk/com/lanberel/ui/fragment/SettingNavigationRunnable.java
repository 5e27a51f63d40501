/*
 * Performs one of two settings steps for a MenuBarClickListener when run: type 0 opens
 * SettingActivity, and any other type broadcasts the settingActivity action. MenuBarClickListener
 * queues both, with type 0 first.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;

import hk.com.lanberel.ui.activity.SettingActivity;

public final class SettingNavigationRunnable implements Runnable {

    public final MenuBarClickListener owner;

    public final int type;

    public SettingNavigationRunnable(MenuBarClickListener fragment, int type) {
        this.type = type;
        owner = fragment;
    }

    @Override
    public final void run() {
        Intent intent;
        switch (this.type) {
            case 0:
                MenuBarClickListener menuBar = owner;
                intent = new Intent(menuBar.fragment.getActivity(), SettingActivity.class);
                // These extras ask the settings screen's action bar to show both back buttons and
                // hide the left-drawer button.
                intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                menuBar.fragment.startActivity(intent);
                return;
            default:
                intent = new Intent();
                intent.setAction("settingActivity");
                // The action and the extra carry the same string, settingActivity.
                intent.putExtra("settingActivity", "settingActivity");
                this.owner.fragment.getActivity().sendBroadcast(intent);
                return;
        }
    }
}
