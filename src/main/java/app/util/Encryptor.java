package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the parameters handed to the software-token app when a trading token is swapped.
 * AES in CBC mode with PKCS#5 padding. A key of 16, 24 or 32 bytes (UTF-8) is used as it is; any
 * other key is first hashed with SHA-256. A fresh random 16-byte IV goes in front of the cipher
 * text, and the whole is Base64 encoded without line breaks, so the receiver takes the IV from the
 * first 16 decoded bytes.
 */
public final class Encryptor {

    private Encryptor() {
    }

    public static String encrypt(String plainText, String key) throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] keyBytes = key.getBytes("UTF-8");
        if (keyBytes.length != 16 && keyBytes.length != 24 && keyBytes.length != 32) {
            keyBytes = MessageDigest.getInstance("SHA-256").digest(keyBytes);
        }
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));

        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
