/*
 * Handles the two buttons of the fingerprint question dialog built by PasswordCheckRunnable. Both
 * branches store the fingerprint choice in the session singleton, open the disclaimer screen with
 * the typed password as the "pwd" extra, hide the loading indicator and clear the password field.
 * The branches differ only in the stored flag.
 */
package app.auth;

import android.content.DialogInterface;
import android.content.Intent;

import u9.LanberelSession;
import hk.com.lanberel.LanberelAuthenticator.LanberelDisclaimerActivity;

public final class DisclaimerDialogListener implements DialogInterface.OnClickListener {

    /**
     * Zero stores the fingerprint flag as enabled; any other value stores it as disabled.
     */
    public final int action;
    /**
     * Supplies the keyboard view whose context, input text and password field every branch uses.
     */
    public final PasswordCheckRunnable owner;

    public DisclaimerDialogListener(final PasswordCheckRunnable owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (this.action) {
            case 0:
                // Enable fingerprint login, then continue to the disclaimer
                LanberelSession.getInstance().setFingerPinEnabled(this.owner.keyboardView.getContext(), true);

                final Intent i = new Intent(this.owner.keyboardView.getContext(), LanberelDisclaimerActivity.class);
                // The extra is filled from the keyboard input before the password field is cleared
                // below.
                i.putExtra("pwd", this.owner.keyboardView.getInputText());
                this.owner.keyboardView.getContext().startActivity(i);
                LanberelSession.getInstance().hideLoading(this.owner.keyboardView.getContext());
                this.owner.keyboardView.passwordField.setText(null);

                break;

            default:
                // Disable fingerprint login, then continue to the disclaimer
                LanberelSession.getInstance().setFingerPinEnabled(this.owner.keyboardView.getContext(), false);

                final Intent i1 = new Intent(this.owner.keyboardView.getContext(), LanberelDisclaimerActivity.class);
                i1.putExtra("pwd", this.owner.keyboardView.getInputText());
                this.owner.keyboardView.getContext().startActivity(i1);
                LanberelSession.getInstance().hideLoading(this.owner.keyboardView.getContext());
                this.owner.keyboardView.passwordField.setText(null);
                break;
        }
    }
}
