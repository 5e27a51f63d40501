package app.alert;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click listener for the confirm button inside a custom alert view. The dialog is handed in
 * because the button lives in the dialog's own content view, not in its button bar. Kind 18 (the
 * change-password notice of SecLoginFragment) closes the dialog; every kind does the same.
 */
public final class AlertClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int kind;

    public AlertClickListener(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 18:
            default:
                // The notice has only the one button, so confirming just closes it.
                dialog.dismiss();
                break;
        }
    }
}
