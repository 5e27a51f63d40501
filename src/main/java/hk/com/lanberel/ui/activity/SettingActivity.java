/*
 * A settings screen whose only behavior is to schedule a SettingRefreshTask 100 ms after each
 * pause and each resume.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import app.ui.listeners.SettingRefreshTask;

import scheduling.DelayedTaskRunner;

public class SettingActivity extends ExtendedActivity {

    @Override
    public final void initViews() {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_setting;
    }

    @Override
    public final boolean onEvent(int eventType, int bodyInt, Object bodyObj) {
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        DelayedTaskRunner.getInstance();
        // Mode 1 is scheduled on pause.
        DelayedTaskRunner.runDelayed(new SettingRefreshTask(this, 1), 100L);
    }

    @Override
    public final void onResume() {
        super.onResume();
        DelayedTaskRunner.getInstance();
        // Mode 0 is scheduled on resume; the two scheduled tasks differ only by this argument.
        DelayedTaskRunner.runDelayed(new SettingRefreshTask(this, 0), 100L);
    }
}
