/*
 * Shows a numeric password prompt built from message, compares the trimmed entry with expectedOtp
 * and reports the outcome by broadcasting an action. Callers set message, expectedOtp and mode
 * before show(). A wrong entry opens an error alert whose OK calls show() again with a fresh
 * field, so the prompt repeats until a match or a cancel. With any mode other than 1, a match just
 * closes the prompt without a broadcast.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import hk.com.lanberel.chao.trade.R;

/**
 * Asks for the one-time password the broker sent with a registration QR code. Mode 1 (QR
 * registration): the right code lets the scanner view download the token ("scanQRcode_OTPCorrect");
 * a wrong code is reported and asked again; cancel goes back to scanning ("scanQRcode").
 */
public final class OtpDialog {
    public Activity activity;
    public String message;
    public String expectedOtp;
    public int mode;
    public EditText otpInput;

    public OtpDialog(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        // A new EditText on each show(), because a view can have only one parent; otpInput always
        // refers to the field of the latest prompt.
        this.otpInput = new EditText(this.activity);
        this.otpInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        this.otpInput.setSingleLine(true);
        new AlertDialog.Builder(this.activity)
                .setMessage(this.message)
                .setView(this.otpInput)
                .setCancelable(false)
                .setPositiveButton(R.string.alert_ok_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onEntered(otpInput.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.alert_cancel_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        broadcast("scanQRcode");
                    }
                })
                .show();
    }

    public final void onEntered(String entered) {
        // A null or empty expectedOtp matches nothing, so every entry then counts as wrong; with
        // "123456" expected, " 123456 " passes after the trim in the OK handler.
        if (this.expectedOtp != null && this.expectedOtp.length() > 0 && this.expectedOtp.equals(entered)) {
            if (this.mode == 1) {
                broadcast("scanQRcode_OTPCorrect");
            }
            return;
        }
        new AlertDialog.Builder(this.activity)
                .setMessage(R.string.error_input_password_wrong)
                .setCancelable(false)
                .setPositiveButton(R.string.alert_ok_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        show();
                    }
                })
                .show();
    }

    private void broadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // The extra uses the action as both key and value.
        intent.putExtra(action, action);
        this.activity.sendBroadcast(intent);
    }
}
