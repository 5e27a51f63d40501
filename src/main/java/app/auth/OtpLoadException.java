package app.auth;

/**
 * A code could not be produced for an account: no name, no secret, or the HMAC failed.
 */
public class OtpLoadException extends Exception {

    public OtpLoadException(String message) {
        super(message);
    }

    public OtpLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
