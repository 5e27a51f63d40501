/*
 * Handles menu-bar taps for a MenuBarFragment, acting on the type given at construction: type 0
 * asks the user to confirm logout, and any other type opens the settings screen in two delayed
 * steps.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

import app.AppContext;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.DialogActionListener;

public final class MenuBarClickListener implements View.OnClickListener {

    public final MenuBarFragment fragment;
    public final int type;

    public MenuBarClickListener(MenuBarFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                // The OK label sits on the negative button, so confirming runs
                // MultiActionClickListener, while the cancel label on the positive button runs
                // DialogActionListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                builder.setMessage(R.string.alert_logout);
                builder.setPositiveButton(R.string.alert_cancel_title, new DialogActionListener(9));
                builder.setNegativeButton(R.string.alert_ok_title, new MultiActionClickListener(this, 5));
                builder.show();
                break;
            default:
                // The activity start is queued with delay 100 and the settingActivity broadcast
                // with 300, so the screen is launched before the broadcast is sent.
                AppContext.runDelayed(new SettingNavigationRunnable(this, 0), 100L);
                AppContext.runDelayed(new SettingNavigationRunnable(this, 1), 300L);
                break;
        }
    }
}
