package app.auth;

import java.io.Serializable;

/**
 * A scanned key waiting for the user's confirmation, kept across a configuration change.
 */
public final class PendingSaveParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String user;
    public final String secret;
    public final OtpType type;
    public final Integer counter;

    public PendingSaveParams(String user, String secret, OtpType type, Integer counter) {
        this.user = user;
        this.secret = secret;
        this.type = type;
        this.counter = counter;
    }
}
