package app.auth;

/**
 * A Base32 string holds a character outside the alphabet.
 */
public class DecodingException extends Exception {

    public DecodingException(String message) {
        super(message);
    }
}
