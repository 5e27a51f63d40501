/*
 * Encrypts and decrypts short strings with AES-GCM under one app-wide key. The key is created by
 * the first encrypt or decrypt call and kept Base64-encoded in a private preferences file. Values
 * sealed earlier open only while that file survives: if it is cleared, a new key is made and old
 * values decrypt to "".
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals values the token screens keep in preferences (the registration retry URL) with AES-GCM
 * under a random key made on first use and kept in the app's private storage.
 */
public final class EncryptedPreferences {
    private static final String KEY_FILE = "token_sealing";
    private static final String KEY_NAME = "key";
    private static final int IV_LENGTH = 12;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public final SharedPreferences keyStore;

    public EncryptedPreferences(Context context) {
        this.keyStore = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads racing on first use can't each create and store a different
     * key, which would leave values sealed under the losing key unreadable.
     */
    private synchronized byte[] key() {
        String stored = this.keyStore.getString(KEY_NAME, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        // commit() writes synchronously, so the new key is stored before anything sealed with it
        // is returned.
        this.keyStore.edit().putString(KEY_NAME, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }

    /** The value sealed, as Base64 of IV and ciphertext; "" stays "". */
    public String encrypt(String plain) {
        if (plain == null || plain.length() == 0) {
            return "";
        }
        try {
            // A fresh random IV for every call, because GCM must never reuse an IV under the same
            // key.
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, iv));
            // doFinal appends the 128-bit tag to the ciphertext; for a 5-byte value the output is
            // 12 + 5 + 16 = 33 bytes, or 44 Base64 characters.
            byte[] sealed = cipher.doFinal(plain.getBytes(UTF8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES-GCM unavailable", e);
        }
    }

    /** The value sealed by encrypt; "" for "" and for anything that does not open. */
    public String decrypt(String sealed) {
        if (sealed == null || sealed.length() == 0) {
            return "";
        }
        try {
            byte[] in = Base64.decode(sealed, Base64.NO_WRAP);
            // Too short to hold an IV and any ciphertext. A tampered input, or one sealed under a
            // different key, fails the tag check in doFinal instead and lands in the catch.
            if (in.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
