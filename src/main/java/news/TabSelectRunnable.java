package news;

import android.content.DialogInterface;

/**
 * Cancels an attachment download when its progress dialog is cancelled.
 */
public final class TabSelectRunnable implements DialogInterface.OnCancelListener {
    public final DownloadAttachmentTask task;
    public final int kind;

    public TabSelectRunnable(DownloadAttachmentTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel(true) interrupts the copy; onPostExecute is then not called.
        task.cancel(true);
    }
}
