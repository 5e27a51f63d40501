/*
 * Runs one step of the password screen, chosen by the action code. Action 0 asks whether to turn
 * on fingerprint login and passes the answer to DisclaimerDialogListener. The other actions
 * compare the typed password with the one kept in the session's secure storage. On a mismatch they
 * hide the loading indicator, show the wrong-password alert and clear the field. On a match,
 * action 1 replaces the current activity with the main screen, and any other action opens the main
 * screen with the "delete_user" action. Both password-check paths clear the field whatever the
 * result.
 */
package app.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import u9.LanberelSession;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelKeyboardView;
import hk.com.lanberel.chao.trade.R;

public final class PasswordCheckRunnable implements Runnable {

    /**
     * 0 shows the fingerprint dialog, 1 checks the password and opens the main screen, and any
     * other value checks it and requests user deletion.
     */
    public final int action;
    public final LanberelKeyboardView keyboardView;


    public PasswordCheckRunnable(final LanberelKeyboardView view, final int action) {
        this.action = action;
        this.keyboardView = view;
    }

        @Override
        public void run() {

            switch (this.action) {
                case 0:
                    // Ask whether fingerprint login should be enabled
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this.keyboardView.getContext());
                    builder.setTitle(this.keyboardView.getResources().getString(R.string.message_set_finger_print_title));
                    builder.setMessage(this.keyboardView.getResources().getString(R.string.message_set_finger_print));
                    // Not cancelable, so the dialog closes only through one of its two buttons,
                    // and each button records a fingerprint choice.
                    builder.setCancelable(false);
                    // The negative button carries the enable label and listener action 0; the
                    // positive button carries the cancel label and action 1.
                    builder.setNegativeButton(R.string.alert_ok_enable, new DisclaimerDialogListener(this, 0));
                    builder.setPositiveButton(R.string.alert_cancel_title, new DisclaimerDialogListener(this, 1));
                    builder.show();
                    break;

                case 1:
                    if (!LanberelSession.getInstance().getSecureString(this.keyboardView.getContext(), LanberelSession.passwordKey)
                            .equals(this.keyboardView.getInputText())) {
                        LanberelSession.getInstance().hideLoading(this.keyboardView.getContext());
                        LanberelSession.getInstance().showAlert(this.keyboardView.getContext(),
                                this.keyboardView.getResources().getString(R.string.error_input_password_wrong));
                        this.keyboardView.passwordField.setText(null);
                    } else {
                        ((Activity)this.keyboardView.getContext()).finish();
                        final Intent i = new Intent(this.keyboardView.getContext(), LanberelFragmentMainActivity.class);
                        this.keyboardView.getContext().startActivity(i);
                        LanberelSession.getInstance().hideLoading(this.keyboardView.getContext());
                        this.keyboardView.passwordField.setText(null);
                    }
                    break;

                default:
                    if (!LanberelSession.getInstance().getSecureString(this.keyboardView.getContext(), LanberelSession.passwordKey)
                            .equals(this.keyboardView.getInputText())) {
                        LanberelSession.getInstance().hideLoading(this.keyboardView.getContext());
                        LanberelSession.getInstance().showAlert(this.keyboardView.getContext(),
                                this.keyboardView.getResources().getString(R.string.error_input_password_wrong));
                        this.keyboardView.passwordField.setText(null);
                    } else {
                        // Unlike action 1, this branch does not finish the current activity, so it
                        // stays below the main screen.
                        final Intent intent = new Intent(this.keyboardView.getContext(), LanberelFragmentMainActivity.class);
                        intent.setAction("delete_user");
                        this.keyboardView.getContext().startActivity(intent);
                        LanberelSession.getInstance().hideLoading(this.keyboardView.getContext());
                        this.keyboardView.passwordField.setText(null);
                    }
                    break;
            }
        }
}
