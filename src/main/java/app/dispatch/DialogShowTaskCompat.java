package app.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Shows a broadcast (push) message as an alert on the UI thread and removes the notification
 * that carried the same message, so it is not read twice.
 */
public final class DialogShowTaskCompat implements Runnable {
    public final Activity activity;
    public final AlertDialog.Builder builder;
    public final int notificationId;
    public final int code;

    public DialogShowTaskCompat(Activity activity, AlertDialog.Builder builder, int notificationId, int code) {
        this.activity = activity;
        this.builder = builder;
        this.notificationId = notificationId;
        this.code = code;
    }

    @Override
    public void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        try {
            this.builder.create().show();
            NotificationManager manager = (NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(this.notificationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
