/*
 * Runnable that resumes (kind 0) or pauses (any other kind) the children of the activity's
 * SettingFragment.
 */
package app.ui.listeners;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.activity.SettingActivity;
import hk.com.lanberel.ui.fragment.SettingFragment;

public final class SettingRefreshTask  implements Runnable {
    public final int kind;
    public final SettingActivity  activity;
    public SettingRefreshTask(SettingActivity activity, int k) {
        this.kind=k;
        this.activity=activity;
    }
    @Override
    public void run() {
        switch(kind) {
            // The fragment is looked up by id on every run, so a SettingFragment must be attached
            // under that id when the task executes or the call fails.
            case 0:((SettingFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentSetting)).resumeChildren();break;
            default:((SettingFragment) activity.getFragmentManager().findFragmentById(R.id.fragmentSetting)).pauseChildren();
        }
    }
}
