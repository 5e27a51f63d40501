// Stand-in for com.sunnic.e2ee.client.SncE2EEClient (Sunnic end-to-end encryption client; no jar is
// served). encryptPIN1 really encrypts: the PIN, behind the server's one-time random number, is
// encrypted with the server's RSA public key (RSA/ECB/PKCS1Padding), so only the holder of the
// private key can read it, and the random number ties the cipher text to one login session.
//
// Format (the server decrypts the same way):
//   public key   Base64 (or PEM) of an X.509 SubjectPublicKeyInfo, or hex "modulus[,exponent]"
//                (exponent 65537 when left out);
//   plain text   UTF-8 bytes of randomNo followed by the PIN;
//   result       upper-case hex of the RSA cipher text.
package com.sunnic.e2ee.client;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SncE2EEClient {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public SncE2EEClient() {
    }

    /**
     * Encrypts the PIN for the server whose public key and random number are given.
     *
     * @throws GeneralSecurityException when the key cannot be read or the PIN is too long for it
     */
    public String encryptPIN1(String publicKey, String randomNo, String pin) throws GeneralSecurityException {
        if (publicKey == null || publicKey.trim().isEmpty()) {
            throw new GeneralSecurityException("no public key");
        }
        String plain = (randomNo == null ? "" : randomNo) + (pin == null ? "" : pin);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, readPublicKey(publicKey.trim()));
        return toHex(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** Reads an RSA public key given as Base64/PEM X.509 or as hex modulus[,exponent]. */
    static PublicKey readPublicKey(String text) throws GeneralSecurityException {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        String body = text.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replaceAll("\\s", "");
        if (body.matches("[0-9A-Fa-f]+(,[0-9A-Fa-f]+)?")) {
            String[] parts = body.split(",");
            BigInteger modulus = new BigInteger(parts[0], 16);
            BigInteger exponent = parts.length > 1 ? new BigInteger(parts[1], 16) : BigInteger.valueOf(65537);
            return factory.generatePublic(new RSAPublicKeySpec(modulus, exponent));
        }
        byte[] der;
        try {
            der = Base64.decode(body, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("public key is neither hex nor Base64", e);
        }
        return factory.generatePublic(new X509EncodedKeySpec(der));
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString().toUpperCase();
    }
}
