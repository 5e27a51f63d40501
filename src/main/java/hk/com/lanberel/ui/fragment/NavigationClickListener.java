/*
 * Handles the clickable rows of the security settings screen. actionId chooses which activity to
 * start from the fragment. Every launch passes the same three action-bar extras: back button and
 * back image shown, left drawer hidden. Ids 0 and 2 both open the change-password screen. Id 1
 * opens a web view for the disclaimer URL from the user settings. Any other id opens the
 * second-password screen only when the client auth response allows it, and otherwise shows a
 * not-supported message.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.view.View;

import api.AppSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.activity.PushMessageActivity;
import hk.com.lanberel.ui.activity.SecChange2ndPasswordActivity;
import hk.com.lanberel.ui.activity.SecChangePasswordActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. It selects which screen the click opens, with unlisted values going
     * to the second-password branch.
     */
    public final int actionId;
    /**
     * Used both as the source of the Activity for the Intent and to call startActivity.
     */
    public final SecuritySettingFragment fragment;

    public NavigationClickListener(SecuritySettingFragment securitySettingFragment, int i) {
        this.actionId = i;
        this.fragment = securitySettingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SecuritySettingFragment securitySettingFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                Intent intent = new Intent(securitySettingFragment.getActivity(), SecChangePasswordActivity.class);
                // These three extras set the action-bar state of the opened screen: back shown,
                // drawer hidden. Every branch repeats them.
                intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                securitySettingFragment.startActivity(intent);
                return;
            case 1:
                Intent disclaimerIntent = new Intent(securitySettingFragment.getActivity(), SecWebViewActivity.class);
                disclaimerIntent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                disclaimerIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                disclaimerIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                // Both the disclaimer URL and its extra value are read from the user settings at
                // click time, not when the listener is created.
                disclaimerIntent.putExtra(SecWebViewActivity.contentUrlExtra, AppSession.instance.getUserSetting().getMobileDisclaimerURL());
                disclaimerIntent.putExtra(SecWebViewActivity.contentUrlExtraKey, AppSession.instance.getUserSetting().getMobileDisclaimerURLExtra());
                securitySettingFragment.startActivity(disclaimerIntent);
                return;
            case 2:
                boolean debugMode = ExtendedApplication.debugMode;
                // This branch opens the same activity with the same extras as case 0.
                Intent passwordIntent = new Intent(securitySettingFragment.getActivity(), SecChangePasswordActivity.class);
                passwordIntent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                passwordIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                passwordIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                securitySettingFragment.startActivity(passwordIntent);
                return;
            case 3:
                Intent pushMessageIntent = new Intent(securitySettingFragment.getActivity(), PushMessageActivity.class);
                pushMessageIntent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                pushMessageIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                pushMessageIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                securitySettingFragment.startActivity(pushMessageIntent);
                return;
            default:
                // The client auth response decides whether second-password change is offered. If
                // not, the user sees a message and no activity starts.
                if (AppSession.instance.getClientAuthResponse().should2ndPasswordUpdateSupported()) {
                    Intent secondPasswordIntent = new Intent(securitySettingFragment.getActivity(), SecChange2ndPasswordActivity.class);
                    secondPasswordIntent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                    secondPasswordIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                    secondPasswordIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                    securitySettingFragment.startActivity(secondPasswordIntent);
                    return;
                }
                AppUtils.showMessageResource(securitySettingFragment.getActivity(), R.string.alert_function_not_support_this_function);
                return;
        }
    }
}
