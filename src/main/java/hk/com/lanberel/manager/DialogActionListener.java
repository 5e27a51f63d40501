package hk.com.lanberel.manager;

import android.content.DialogInterface;

/**
 * The button of the app's plain alerts (OK, Cancel, the single-choice lists of the settings):
 * every one of them just closes its dialog. The code tells the owners apart in the log and
 * debugger; it picks no other behaviour.
 * Codes: 0 message OK, 1 message resource OK, 2 confirmation cancel, 3/4 CN trade input notices,
 * 5/12/13/18/25 version and certificate info, 8 second password input error, 9 logout cancel,
 * 10/11 cancel-all-orders confirmation, 16/17 theme and colour choice lists, 21 error alert,
 * 22/23 no available exchange, 24 token session timeout.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int code;

    public DialogActionListener(int code) {
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
