/*
 * Click handler for the disclaimer screen. Mode 0 logs out and closes. Any other mode takes the
 * user through up to two agreements, 4A then 7, before proceedAfterAgreements. Prompt flags come
 * from the session's user CME info. The activity's showingAgreement4A and showingAgreement7 flags
 * tell which agreement a click accepts. Accepting sends an agreement update and a fresh enquiry,
 * then shows the next agreement or proceeds.
 */
package app.ui.listeners;

import android.view.View;

import api.AppSession;
import api.RequestSender;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.manager.SettingManager;
import hk.com.lanberel.ui.activity.DisclaimerActivity;

public final class DisclaimerClickListener implements View.OnClickListener {
    public final int mode;
    public final DisclaimerActivity activity;
    public DisclaimerClickListener(DisclaimerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                AppSession.instance.logout();
                activity.finish();
            } break;
            default: {
                // While the session is busy the click is dropped entirely, not queued.
                if (AppSession.instance.busy) {
                    return;
                }
                final SettingManager manager = SettingManager.instance;
                manager.getHKCNModeSetting();
                // Putting the constant first makes a null setting count as not "Y".
                if ("Y".equals(manager.getHKCNModeSetting())) {
                    ExtendedApplication.debugMode = true;
                    // Theme 101 is used only when the stored CN theme is exactly 101; every other
                    // value gives 100.
                    if (manager.getCNModeThemeSetting() == 101) {
                        SettingManager.setThemeSetting(101);
                    } else {
                        SettingManager.setThemeSetting(100);
                    }
                }

                boolean promptForAcceptAgreement4A = false;
                boolean promptForAcceptAgreement7 = false;

                // Any Throwable while reading the flags leaves both false, which sends the user
                // straight to proceedAfterAgreements below.
                try {
                    if (ExtendedApplication.debugMode) {

                    }
                    promptForAcceptAgreement4A = AppSession.instance.getUserCMEInfo().shouldPromptForAcceptAgreement4A();
                    promptForAcceptAgreement7 = AppSession.instance.getUserCMEInfo().shouldPromptForAcceptAgreement7();
                } catch (Throwable ex) {
                    ex.toString();
                }

                // Example: both flags false means no agreement is shown at all, whatever the
                // showing flags say.
                if (!promptForAcceptAgreement4A && !promptForAcceptAgreement7) {
                    activity.proceedAfterAgreements();
                } else if (activity.showingAgreement7) {
                    RequestSender.updateCmeAgreement("7");
                    RequestSender.sendUserCmeInfoEnquiry();
                    activity.proceedAfterAgreements();
                } else if (activity.showingAgreement4A) {
                    RequestSender.updateCmeAgreement("4A");
                    RequestSender.sendUserCmeInfoEnquiry();
                    if (promptForAcceptAgreement7) {
                        activity.showAgreement7();
                    } else {
                        activity.proceedAfterAgreements();
                    }
                } else if (promptForAcceptAgreement4A && promptForAcceptAgreement7) {
                    activity.showAgreement4A();
                } else if (promptForAcceptAgreement4A) {
                    activity.showAgreement4A();
                } else if (promptForAcceptAgreement7) {
                    activity.showAgreement7();
                }
            }
        }
    }
}
