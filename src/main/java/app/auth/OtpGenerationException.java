package app.auth;

/**
 * A code could not be generated on the authenticator screen (AuthenticatorActivity).
 */
public class OtpGenerationException extends Exception {

    public OtpGenerationException(String message, Throwable cause) {
        super(message, cause);
    }
}
