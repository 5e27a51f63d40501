package app.fingerprint.impl;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import app.fingerprint.FingerprintBase;

import h9.FingerprintCrypto;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;

import n1.FingerprintResultHandler;

/**
 * Fingerprint identification with the device's fingerprint sensor. The caller sets the listener
 * and the number of attempts (state), resets the failure count (previousState), makes the key
 * (initKey) and starts manager.authenticate; results reach the listener on the main thread:
 * onSuccess, onMismatch for each wrong finger, and onFail/onError once it gives up.
 */
public class FingerprintController extends FingerprintBase {
    private static final String KEY_NAME = "fingerprint_identify_key";

    /** The sensor. authenticate's callback argument is kept for the caller; results come here. */
    public final class Manager {
        public final FingerprintManager fingerprintManager;
        public Object callback;
        public CancellationSignal signal;

        public Manager(Context context) {
            this.fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        }

        public boolean isHardwareDetected() {
            return this.fingerprintManager != null && this.fingerprintManager.isHardwareDetected();
        }

        public boolean hasEnrolledFingerprints() {
            return this.fingerprintManager != null && this.fingerprintManager.hasEnrolledFingerprints();
        }

        public void authenticate(FingerprintCrypto crypto, FingerprintResultHandler cancellation, Object callback) {
            if (this.fingerprintManager == null) {
                throw new IllegalStateException("No fingerprint sensor");
            }
            this.callback = callback;
            this.signal = new CancellationSignal();
            this.fingerprintManager.authenticate(null, this.signal, 0, new FingerprintManager.AuthenticationCallback() {
                // After stop() (finished) the remaining callbacks of this round are ignored.
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    onSucceed();
                }

                @Override
                public void onAuthenticationFailed() {
                    onNotMatch();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence message) {
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        return;
                    }
                    dispatchStateChange(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
                }
            }, handler);
        }
    }

    public final Manager manager;
    public FingerprintResultHandler cancellationSignal;
    public FingerprintCrypto cryptoObject;

    public FingerprintController(Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.manager = new Manager(context);
        try {
            this.hardwareEnable = this.manager.isHardwareDetected();
            this.fingerprintRegistered = this.hardwareEnable && this.manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            // Without the fingerprint permission the sensor counts as absent.
            this.hardwareEnable = false;
            this.fingerprintRegistered = false;
        }
    }

    /**
     * Makes sure the key that fingerprint identification unlocks exists in the Android key
     * store. False when the key store or the key can't be had, and identification is not started.
     */
    public static boolean initKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (keyStore.containsAlias(KEY_NAME)) {
                return true;
            }
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            generator.generateKey();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final void onSucceed() {
        if (this.finished) {
            return;
        }
        if (this.listener != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
        stop();
    }

    /** A wrong finger: counted; at the last allowed attempt identification gives up. */
    public final void onNotMatch() {
        if (this.finished) {
            return;
        }
        this.previousState++;
        if (this.previousState >= this.state) {
            dispatchStateChange(false);
            return;
        }
        if (this.listener != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMismatch();
                }
            });
        }
    }
}
