package app.dispatch;

/**
 * Told how a future ended: its value, or the failure it ended with (TaskRunnable2 kind 0 unwraps
 * an ExecutionException to its cause).
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onError(Throwable t);
}
