package app.auth;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 keyed with an account's decoded secret, the hash HOTP (RFC 4226) and TOTP (RFC 6238)
 * truncate into a code.
 */
public final class Hmac {
    public final byte[] key;

    public Hmac(byte[] key) {
        this.key = key;
    }

    public byte[] hmac(byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(this.key, "HmacSHA1"));
        return mac.doFinal(data);
    }
}
