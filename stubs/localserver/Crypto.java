// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cryptography the server side of the app's protocols needs: the RSA key pair of the
 * end-to-end sessions (the app encrypts PINs and quick-login keys with its public half), the
 * SHA-256 tokens of the one-time passwords, the software token's time-based codes, and the AES
 * sealing of the token the registration page hands out.
 */
final class Crypto {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".toCharArray();
    private static volatile KeyPair keyPair;

    private Crypto() {
    }

    /** One RSA key pair for the server's run, made when the first session asks for it. */
    static KeyPair keyPair() {
        KeyPair pair = keyPair;
        if (pair == null) {
            synchronized (Crypto.class) {
                pair = keyPair;
                if (pair == null) {
                    try {
                        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                        generator.initialize(2048, RANDOM);
                        pair = generator.generateKeyPair();
                    } catch (Exception e) {
                        throw new IllegalStateException("no RSA", e);
                    }
                    keyPair = pair;
                }
            }
        }
        return pair;
    }

    /** The public key as Base64 of its X.509 form, as the sessions hand it out. */
    static String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(keyPair().getPublic().getEncoded());
    }

    /** RSA/ECB/PKCS1Padding decryption with the server's private key; null when it fails. */
    static byte[] rsaDecrypt(byte[] cipherText) {
        try {
            PrivateKey key = keyPair().getPrivate();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(cipherText);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] fromHex(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    static byte[] fromBase64(String text) {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String sha256Hex(String text) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The token a second-factor request carries for a code sent with a random code: the hex
     * SHA-256 of "randomCode:code"; the code itself when there was no random code.
     */
    static String otpToken(String randomCode, String code) {
        if (randomCode == null || randomCode.isEmpty()) {
            return code;
        }
        return sha256Hex(randomCode + ":" + code);
    }

    static String digits(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }

    /** Letters and digits that can't be mistaken for each other. */
    static String code(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(ALNUM[RANDOM.nextInt(ALNUM.length)]);
        }
        return sb.toString();
    }

    /** Base32 (RFC 4648 alphabet, no padding), as the app writes the quick-login key it keeps. */
    static String base32(byte[] data) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                sb.append(alphabet.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            sb.append(alphabet.charAt((buffer << (5 - bits)) & 31));
        }
        return sb.toString();
    }

    static String hexToken(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return toHex(b);
    }

    /**
     * The six-digit code of a time-based token (RFC 6238: HMAC-SHA1, 30-second steps) for the key
     * bytes, at the given time.
     */
    static String totp(byte[] key, long timeMillis) {
        return hotp(key, Math.floorDiv(timeMillis / 1000L, 30L));
    }

    static String hotp(byte[] key, long counter) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            int offset = hash[hash.length - 1] & 0xF;
            int value = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff;
            return String.format("%06d", value % 1000000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A code of the token is right for one step either side of now (clocks drift). */
    static boolean totpMatches(byte[] key, String code, long nowMillis) {
        if (code == null) {
            return false;
        }
        for (int step = -1; step <= 1; step++) {
            if (totp(key, nowMillis + step * 30000L).equals(code.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * AES/CBC/PKCS5 sealing as the authenticator opens its registration data: a key of 16, 24 or
     * 32 bytes as it is, any other first hashed with SHA-256; a random IV in front; Base64.
     */
    static String seal(String plain, String key) {
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            if (k.length != 16 && k.length != 24 && k.length != 32) {
                k = MessageDigest.getInstance("SHA-256").digest(k);
            }
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
