package app.alert;

import android.view.View;

import app.dispatch.TaskRunnable;

/**
 * A button of the shared AlertViewDialog: kind 0 the centre, 1 the right and 2 the left button.
 * Any of them closes the dialog and clears it for the next alert.
 */
public final class TabSelectRunnable implements View.OnClickListener {
    public final AlertViewDialog dialog;
    public final int kind;

    public TabSelectRunnable(AlertViewDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // TaskRunnable kind 3 empties the message, hides the buttons and dismisses the dialog.
        new TaskRunnable(dialog, 3).run();
    }
}
