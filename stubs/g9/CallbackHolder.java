// Stand-in for the FingerprintIdentify library's entry class (FingerprintIdentify): it builds the
// fingerprint controller of the device, hands it the exception listener it was given, and reports
// whether a usable reader with an enrolled finger is there.
package g9;

import android.content.Context;

import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;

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

    /**
     * Whether the enrolled fingerprints changed since the app's fingerprint key was made: the key
     * store then refuses the key (it was invalidated). The dead key is deleted, so the change is
     * reported once and FingerprintController.initKey() makes a new key. False when there is no
     * usable reader or no key yet.
     */
    public boolean isFingerprintChanged() {
        if (!isFingerprintEnable()) {
            return false;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The alias FingerprintController.initKey() makes its key under.
            Key key = keyStore.getKey("fingerprint_identify_key", null);
            if (key == null) {
                return false;
            }
            try {
                Cipher.getInstance("AES/CBC/PKCS7Padding").init(Cipher.ENCRYPT_MODE, key);
                return false;
            } catch (KeyPermanentlyInvalidatedException e) {
                keyStore.deleteEntry("fingerprint_identify_key");
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
