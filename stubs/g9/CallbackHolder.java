// Stand-in for the FingerprintIdentify library's entry class (FingerprintIdentify): it builds the
// fingerprint controller of the device, hands it the exception listener it was given, and reports
// whether a usable reader with an enrolled finger is there.
package g9;

import android.content.Context;

import app.fingerprint.ErrorCallback;
import app.fingerprint.impl.FingerprintController;

public class CallbackHolder {
    public final Context context;
    public boolean supportAndroidL;
    public Object exceptionListener;
    public FingerprintController fingerprint;

    public CallbackHolder(Context context) {
        this.context = context;
    }

    public void setSupportAndroidL(boolean support) {
        this.supportAndroidL = support;
    }

    public void setExceptionListener(Object listener) {
        this.exceptionListener = listener;
        if (fingerprint != null && listener instanceof ErrorCallback) {
            fingerprint.errorCallback = (ErrorCallback) listener;
        }
    }

    /** Builds the controller; a reader that cannot be set up leaves fingerprint null. */
    public void init() {
        try {
            fingerprint = new FingerprintController(context);
            if (exceptionListener instanceof ErrorCallback) {
                fingerprint.errorCallback = (ErrorCallback) exceptionListener;
            }
        } catch (RuntimeException e) {
            if (exceptionListener instanceof ErrorCallback) {
                ((ErrorCallback) exceptionListener).onError(e);
            }
            fingerprint = null;
        }
    }

    public boolean isFingerprintEnable() {
        return fingerprint != null && fingerprint.isEnable();
    }
}
