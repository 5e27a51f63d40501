package scheduling;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread after a delay.
 */
public final class DelayedTaskRunner {
    public static final DelayedTaskRunner INSTANCE = new DelayedTaskRunner();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static DelayedTaskRunner getInstance() {
        return INSTANCE;
    }

    public static boolean runDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }
}
