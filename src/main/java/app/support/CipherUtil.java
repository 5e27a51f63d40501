package app.support;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.registry.ExecutorConfig;

/**
 * Symmetric sealing of the token data the authenticator exchanges (registration data, the PIN
 * list's result to the trading app, the token swap). AES in CBC mode with PKCS#5 padding, as
 * app.util.Encryptor writes it: a key of 16, 24 or 32 bytes is used as it is, any other key is
 * first hashed with SHA-256; the sealed bytes are a random 16-byte IV followed by the cipher text.
 * A wrong key shows as BadPaddingException, which the callers tell apart.
 *
 * The instance form is the executor entry that ServiceHolder registers with its shared manager.
 */
public final class CipherUtil {
    public final ExecutorConfig config;
    public final int kind;

    public CipherUtil(ExecutorConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }

    public static byte[] aesKey(byte[] key) throws NoSuchAlgorithmException {
        if (key.length == 16 || key.length == 24 || key.length == 32) {
            return key;
        }
        return MessageDigest.getInstance("SHA-256").digest(key);
    }

    /**
     * Mode 1 (Cipher.ENCRYPT_MODE) seals data and returns IV and cipher text; mode 2
     * (Cipher.DECRYPT_MODE) takes that form back to the plain bytes.
     */
    public static byte[] cipher(byte[] data, byte[] key, int mode) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec spec = new SecretKeySpec(aesKey(key), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        }
        if (data.length <= 16) {
            throw new IllegalBlockSizeException("sealed data shorter than its IV");
        }
        cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(data, 0, 16));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    /** Opens Base64 text sealed with the key. Empty text opens to "". */
    public static String decrypt(String sealed, String key) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        if (sealed == null || sealed.length() == 0) {
            return "";
        }
        byte[] data;
        try {
            data = Base64.decode(sealed, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new IllegalBlockSizeException("not Base64: " + e.getMessage());
        }
        return new String(cipher(data, key.getBytes("UTF-8"), Cipher.DECRYPT_MODE), "UTF-8");
    }
}
