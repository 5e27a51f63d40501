package app.fingerprint;

/**
 * A callback for handling errors.
 */
public interface ErrorCallback {
    /**
     * Called when an error occurred.
     * @param e cause
     */
    void onError(Throwable e);
}
