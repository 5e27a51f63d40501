/*
 * Shared state for a fingerprint session, kept in hardware and registration flags, current and
 * previous state, and a finished flag. A state change is reported once by posting to the handler,
 * and then the session stops. After that, finished blocks any further dispatch.
 */
package app.fingerprint;

import android.os.Handler;

import app.fingerprint.impl.FingerprintController;

import fingerprint.FingerprintListener;

import n1.FingerprintResultHandler;

public abstract class FingerprintBase {
    public Handler handler;
    public FingerprintListener listener;
    public ErrorCallback errorCallback;

    public boolean hardwareEnable;
    public boolean fingerprintRegistered;

    public int state;
    public int previousState;

    public boolean finished;

    public final void stop() {
        // Set before cancelling, so later dispatches are ignored even if cancel throws.
        finished = true;
        // Precondition: the object must be a FingerprintController, since this cast sits outside
        // the try.
        FingerprintController controller = (FingerprintController) this;
        try {
            FingerprintResultHandler signal = controller.cancellationSignal;
            if (signal != null) {
                signal.cancel();
            }
        } catch (Throwable e) {
            ErrorCallback callback = controller.errorCallback;
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    public final void dispatchStateChange(final boolean isError) {
        if (finished) { return; }

        // True only for an error when the previous state was 0; previous 0 with an error gives
        // true, previous 1 gives false.
        boolean isPreviousConnected = isError && previousState == 0;
        previousState = state;

        if (listener != null) {
            handler.post(new PreferenceHolder(this, isPreviousConnected, isError));
        }

        // Runs even with no listener, so every dispatch ends the session.
        stop();
    }

    public boolean isEnable() {
        return hardwareEnable && fingerprintRegistered;
    }

    public boolean isHardwareEnable() {
        return hardwareEnable;
    }

    public boolean isRegisteredFingerprint() {
        return fingerprintRegistered;
    }
}
