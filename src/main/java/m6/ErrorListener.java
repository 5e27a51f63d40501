package m6;

import android.util.Log;

import app.fingerprint.ErrorCallback;

/**
 * Catches the errors the fingerprint reader raises while it starts or listens (kind 11, the
 * authenticator's password screen). They are logged; the screen falls back to the password.
 */
public final class ErrorListener implements ErrorCallback {
    public final int kind;

    public ErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onError(Throwable e) {
        Log.w("Fingerprint", "fingerprint reader failed (" + kind + ")", e);
    }
}
