package scheduler;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the UI thread after a delay; tasks posted with a shorter delay run first.
 */
public final class UiScheduler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }
}
