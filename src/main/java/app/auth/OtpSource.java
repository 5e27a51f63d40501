package app.auth;

/**
 * Whatever hands out codes for the stored accounts. PinListFragment keeps its source under this
 * type and casts it to OtpProvider for the code and the TOTP counter and clock.
 */
public interface OtpSource {
}
