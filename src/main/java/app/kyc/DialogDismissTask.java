/*
 * Runnable that, for action 0, dismisses the activity's progress dialog, and for any other action
 * shows the activity's indeterminate progress.
 */
package app.kyc;

import hk.com.lanberel.ui.ExtendedActivity;

public final class DialogDismissTask implements Runnable {
    public final int action;
    public final ExtendedActivity activity;

    public DialogDismissTask(ExtendedActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // A failure here, such as a null dialog, is printed, not rethrown.
                try {
                    this.activity.progressDialog.dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            default:
                this.activity.showIndeterminateProgress();
                return;
        }
    }
}
