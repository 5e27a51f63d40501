package dialog;

import android.view.View;

/**
 * The two buttons of a BaseConfirmationDialog: 0 cancel closes it, 1 OK hands the entries to the
 * dialog's onConfirm and closes it.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final BaseConfirmationDialog dialog;
    public final int button;

    public DialogButtonListener(BaseConfirmationDialog dialog, int button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        switch (this.button) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                // The values are read before the dialog goes, while its views still hold the input.
                this.dialog.onConfirm();
                this.dialog.dismiss();
                return;
        }
    }
}
