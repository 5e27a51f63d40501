package app.auth;

import android.util.Base64;

import java.util.Arrays;

import hk.com.lanberel.xml.model.StringUtil;

/**
 * Holds one encrypted message as IV, MAC and cipher text. toString() writes them as
 * "iv:mac:cipherText", the same order the String constructor reads, so the text form round-trips.
 */
public final class EncryptedData {
    public final byte[] iv;
    public final byte[] mac;
    public final byte[] cipherText;


    /**
     * Data which is encrypted.
     *
     * @param cipherText is the encrypted cipher text.
     * @param iv         is the Initial Vector used for the encryption.
     * @param mac        is the Message Authentication Code which has to be
     *                   attached to the encrypted message.
     */
    public EncryptedData(final byte[] cipherText, final byte[] iv,
                         final byte[] mac) {

        // Each array is copied, so later changes to the caller's arrays do not reach this object.
        // A null argument throws NullPointerException here.
        this.cipherText = new byte[cipherText.length];
        System.arraycopy(cipherText, 0, this.cipherText, 0, cipherText.length);

        this.iv = new byte[iv.length];
        System.arraycopy(iv, 0, this.iv, 0, iv.length);

        this.mac = new byte[mac.length];
        System.arraycopy(mac, 0, this.mac, 0, mac.length);
    }

    /**
     * Decodes initial vector, mac and cipher text (in this order) from the
     * given string.
     *
     * @param data which is a string like "initialVectorBase64Encoded:
     *             macBase64Encoded:cipherTextBase64Encoded".
     */
    public EncryptedData(final String data) {
        // split drops trailing empty strings, so "a:b:" gives two parts and is rejected. An empty
        // middle field, as in "a::c", passes and decodes to an empty array.
        final String[] decoded = data.split(":");
        if (decoded.length != 3) {
            throw new IllegalArgumentException("Cannot parse iv:ciphertext:mac");
        } else {
            // Base64.decode throws IllegalArgumentException on text that is not valid Base64.
            iv = Base64.decode(decoded[0], Base64.NO_WRAP);
            mac = Base64.decode(decoded[1], Base64.NO_WRAP);
            cipherText = Base64.decode(decoded[2], Base64.NO_WRAP);
        }
    }


    /**
     * equals and hashCode compare array contents, not references. They use the same three fields,
     * so equal objects always get equal hash codes.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        final EncryptedData other = (EncryptedData) o;
        if (!Arrays.equals(cipherText, other.cipherText)) {
            return false;
        }
        if (!Arrays.equals(iv, other.iv)) {
            return false;
        }
        if (!Arrays.equals(mac, other.mac)) {
            return false;
        }
        return true;
    }

    /**
     * These getters return the stored arrays themselves, not copies. Writes by the caller change
     * this object and its hash code.
     */
    public byte[] getCipherText() {
        return cipherText;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getMac() {
        return mac;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(cipherText);
        result = prime * result + Arrays.hashCode(iv);
        result = prime * result + Arrays.hashCode(mac);
        return result;
    }

    @Override
    public String toString() {
        // Output order is iv, mac, cipherText. The standard Base64 alphabet has no '%', so
        // String.format returns the joined text unchanged.
        final String iv = Base64.encodeToString(this.iv, Base64.NO_WRAP);
        final String cipherText = Base64.encodeToString(this.cipherText,
                Base64.NO_WRAP);
        final String mac = Base64.encodeToString(this.mac, Base64.NO_WRAP);
        return String.format(StringUtil.concat(iv, ":", mac, ":", cipherText));
    }
}
