package app.auth;

/**
 * Codes for the stored accounts together with the counter and clock the time-based codes use.
 */
public interface OtpProvider extends OtpSource {

    /** The next code for the named account: the current one for TOTP, a new one for HOTP. */
    String generateCode(String accountName) throws OtpLoadException;

    TotpCounter getTotpCounter();

    TotpClock getTotpClock();
}
