package app.kyc;

import android.app.AlertDialog;

/**
 * Shows an alert built off the main thread; posted with runOnUiThread. The kind only tells the
 * posting places apart (0-1 ExtendedActivity, 2 error alert, 3 server message, 4-7 permission
 * prompts, 8-9 password changed, 10-11 no exchange to trade).
 */
public final class DialogRunnable implements Runnable {
    public final AlertDialog.Builder builder;
    public final int kind;

    public DialogRunnable(AlertDialog.Builder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.builder.create().show();
    }
}
