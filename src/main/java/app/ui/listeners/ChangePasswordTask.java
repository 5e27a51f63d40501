/*
 * A two-way task picked by mode. Mode 0 encrypts the activity's new password through the
 * PinEncryptor singleton, then posts a TaskRunnable wrapping this same task with code 29 after a
 * 300 delay. Any other mode clears the password-related auth state, closes the screen and starts
 * login.
 */
package app.ui.listeners;

import app.AppContext;
import app.dispatch.TaskRunnable;
import app.webview.PinEncryptor;
import api.AppSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.ChangePasswordActivity;

public final class ChangePasswordTask implements Runnable {
    public final int mode;
    public final ChangePasswordActivity activity;
    public ChangePasswordTask(ChangePasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The session id, public key and random code are read from the singleton's current
                // state at run time, and the password from the activity's newPassword field.
                PinEncryptor.getInstance().encryptPinForAM2(PinEncryptor.getInstance().getE2ee_sid(),PinEncryptor.getInstance().getPublic_key(),PinEncryptor.getInstance().getRandom_code(), activity.newPassword);
                activity.showProgress(false);
                AppContext.postDelayed(new TaskRunnable(ChangePasswordTask.this, 29),300L);
            } break;
            default:{
                // The auth response can be absent, and calling resetOnPasswordChanged unguarded
                // would then throw NullPointerException.
                if (AppSession.instance.getClientAuthResponse() != null) {
                    AppSession.instance.getClientAuthResponse().resetOnPasswordChanged();
                }
                // The change-password activity is finished before login is started through the
                // application instance with a null argument.
                activity.finish();
                ExtendedApplication.instance.startLoginActivity(null);
            }
        }
    }
}
