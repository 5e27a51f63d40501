/*
 * When an alert dialog is shown, removes the padding from its button bar and gives the positive
 * and negative buttons half the bar's width each, with content height. The mode 0 branch and the
 * default branch run identical steps, so every mode produces the same layout.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public final class DialogButtonsOnShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final AlertDialog dialog;

    public DialogButtonsOnShowListener(AlertDialog alertDialog, int mode) {
        this.mode = mode;
        this.dialog = alertDialog;
    }

    public final void onShow(DialogInterface dialogInterface) {
        Button positiveButton;
        Button negativeButton;
        View positiveButtonLL;
        LinearLayout.LayoutParams positiveButtonLayoutParams;
        LinearLayout.LayoutParams negativeButtonLayoutParams;

        switch (this.mode) {
            case 0:
                AlertDialog dialog = this.dialog;
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; the dialog
                // must have both buttons, since each one is dereferenced.
                positiveButton = dialog.getButton(-1);
                negativeButton = dialog.getButton(-2);
                positiveButtonLL = (View) positiveButton.getParent();
                positiveButtonLL.setPadding(0, 0, 0, 0);
                // The cast assumes the button bar is a LinearLayout; any other parent type throws
                // ClassCastException.
                positiveButtonLayoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                // Width is read after show, once the bar has been laid out. A 720 px bar gives
                // each button 360 px, and a 721 px bar also gives 360 because of integer division.
                // -2 is WRAP_CONTENT.
                positiveButtonLayoutParams.width = positiveButtonLL.getWidth() / 2;
                positiveButtonLayoutParams.height = -2;
                negativeButtonLayoutParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                negativeButtonLayoutParams.width = positiveButtonLL.getWidth() / 2;
                negativeButtonLayoutParams.height = -2;
                return;
            default:
                dialog = this.dialog;
                positiveButton = dialog.getButton(-1);
                negativeButton = dialog.getButton(-2);
                positiveButtonLL = (View) positiveButton.getParent();
                positiveButtonLL.setPadding(0, 0, 0, 0);
                positiveButtonLayoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                positiveButtonLayoutParams.width = positiveButtonLL.getWidth() / 2;
                positiveButtonLayoutParams.height = -2;
                negativeButtonLayoutParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                negativeButtonLayoutParams.width = positiveButtonLL.getWidth() / 2;
                negativeButtonLayoutParams.height = -2;
        }
    }
}
