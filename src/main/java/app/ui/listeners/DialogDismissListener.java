package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of a full-screen help or message dialog: dismisses it. The kind tells the
 * places apart (0 TaskRunnable, 1 first-install help, 2 token help, 3 password screen help).
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
