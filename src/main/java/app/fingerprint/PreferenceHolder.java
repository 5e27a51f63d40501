package app.fingerprint;

/**
 * Tells the fingerprint listener, on the listener's thread, that identification has ended
 * without success: onError when it could not even start because the sensor is locked out,
 * onFail otherwise (too many mismatches or an error of the sensor).
 */
public final class PreferenceHolder implements Runnable {
    public final FingerprintBase fingerprint;
    public final boolean lockedAtStart;
    public final boolean locked;

    public PreferenceHolder(FingerprintBase fingerprint, boolean lockedAtStart, boolean locked) {
        this.fingerprint = fingerprint;
        this.lockedAtStart = lockedAtStart;
        this.locked = locked;
    }

    @Override
    public final void run() {
        if (this.fingerprint.listener == null) {
            return;
        }
        if (this.lockedAtStart) {
            this.fingerprint.listener.onError();
        } else {
            this.fingerprint.listener.onFail();
        }
    }
}
