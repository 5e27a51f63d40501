package androidx.appcompat.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Notification helpers: since Android 8 a notification is posted on a channel, so the app's one
 * channel is made before the first notification and every notification is put on it.
 */
public final class b0_2 {
    public static final String CHANNEL_ID = "app_messages";

    private b0_2() {
    }

    /**
     * The channel, named after the notification's title.
     */
    public static NotificationChannel c(String name) {
        return new NotificationChannel(CHANNEL_ID, name == null || name.isEmpty() ? CHANNEL_ID : name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void r(Notification.Builder builder) {
        builder.setChannelId(CHANNEL_ID);
    }
}
