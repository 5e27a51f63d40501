// Stand-in for a library-internal type: CameraX futures FutureCallback (readable-name form; a0.c_2 is the obfuscated one).
package app.dispatch;

/**
 * Told how a future ended: its value, or the failure it ended with (TaskRunnable2 kind 0 unwraps
 * an ExecutionException to its cause).
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onError(Throwable t);
}
