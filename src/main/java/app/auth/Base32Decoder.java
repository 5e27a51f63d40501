package app.auth;

import java.util.Locale;

/**
 * Base32 of RFC 4648 (alphabet A-Z, 2-7), the form otpauth key URIs carry their secret in.
 * Decoding ignores case, spaces, dashes and trailing '=' padding; encoding writes no padding.
 */
public final class Base32Decoder {

    public static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private static final int SHIFT = 5;
    private static final int MASK = 31;

    private Base32Decoder() {
    }

    public static byte[] decode(String encoded) throws DecodingException {
        // Separators people type in keys and the padding carry no bits.
        String text = encoded.trim().replace("-", "").replace(" ", "");
        text = text.replaceFirst("=+$", "").toUpperCase(Locale.US);
        if (text.length() == 0) {
            return new byte[0];
        }
        // Every character gives 5 bits; a trailing part of a byte is dropped.
        byte[] result = new byte[text.length() * SHIFT / 8];
        int buffer = 0;
        int next = 0;
        int bitsLeft = 0;
        for (char c : text.toCharArray()) {
            int value = ALPHABET.indexOf(c);
            if (value < 0) {
                throw new DecodingException("Illegal character: " + c);
            }
            buffer = (buffer << SHIFT) | value;
            bitsLeft += SHIFT;
            if (bitsLeft >= 8) {
                result[next++] = (byte) (buffer >> (bitsLeft - 8));
                bitsLeft -= 8;
            }
        }
        return result;
    }

    public static String encode(byte[] data) {
        if (data.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder((data.length * 8 + SHIFT - 1) / SHIFT);
        int buffer = data[0];
        int next = 1;
        int bitsLeft = 8;
        while (bitsLeft > 0 || next < data.length) {
            if (bitsLeft < SHIFT) {
                if (next < data.length) {
                    buffer <<= 8;
                    buffer |= (data[next++] & 0xff);
                    bitsLeft += 8;
                } else {
                    // The last group is filled with zero bits.
                    int pad = SHIFT - bitsLeft;
                    buffer <<= pad;
                    bitsLeft += pad;
                }
            }
            int index = MASK & (buffer >> (bitsLeft - SHIFT));
            bitsLeft -= SHIFT;
            result.append(ALPHABET.charAt(index));
        }
        return result.toString();
    }
}
