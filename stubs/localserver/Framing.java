// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The framing both sockets share: every message, either way, is a 4-byte little-endian length
 * followed by that many bytes. The trading socket may also encrypt its XML with Blowfish/ECB
 * (no padding: the text is padded with spaces to a multiple of 8 bytes, 8 more when it already is
 * one), with the key the app was built with.
 */
final class Framing {

    /** Largest message accepted; anything longer is a broken stream. */
    static final int MAX_LENGTH = 16 * 1024 * 1024;

    private Framing() {
    }

    /** Reads one message; null at a clean end of stream. */
    static byte[] read(InputStream in) throws IOException {
        byte[] head = new byte[4];
        int got = 0;
        while (got < 4) {
            int n = in.read(head, got, 4 - got);
            if (n < 0) {
                if (got == 0) {
                    return null;
                }
                throw new EOFException("stream ended inside a length");
            }
            got += n;
        }
        int length = (head[0] & 0xff) | (head[1] & 0xff) << 8 | (head[2] & 0xff) << 16 | (head[3] & 0xff) << 24;
        if (length < 0 || length > MAX_LENGTH) {
            throw new IOException("bad message length " + length);
        }
        byte[] body = new byte[length];
        got = 0;
        while (got < length) {
            int n = in.read(body, got, length - got);
            if (n < 0) {
                throw new EOFException("stream ended inside a message");
            }
            got += n;
        }
        return body;
    }

    /** Writes one message with its length in front. */
    static void write(OutputStream out, byte[] body) throws IOException {
        int length = body.length;
        byte[] head = {(byte) length, (byte) (length >>> 8), (byte) (length >>> 16), (byte) (length >>> 24)};
        ByteArrayOutputStream frame = new ByteArrayOutputStream(length + 4);
        frame.write(head);
        frame.write(body);
        out.write(frame.toByteArray());
        out.flush();
    }

    /** The text padded with spaces as the app pads it, then encrypted with the key. */
    static byte[] encrypt(String text, String key) {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        int padded = (plain.length / 8 + 1) * 8;
        byte[] block = new byte[padded];
        System.arraycopy(plain, 0, block, 0, plain.length);
        for (int i = plain.length; i < padded; i++) {
            block[i] = ' ';
        }
        return blowfish(block, key, Cipher.ENCRYPT_MODE);
    }

    /** Decrypts a message; the padding spaces stay (callers trim). Null when it can't be one. */
    static String decrypt(byte[] body, String key) {
        if (body.length == 0 || body.length % 8 != 0) {
            return null;
        }
        return new String(blowfish(body, key, Cipher.DECRYPT_MODE), StandardCharsets.UTF_8);
    }

    private static byte[] blowfish(byte[] data, String key, int mode) {
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "Blowfish"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("Blowfish failed", e);
        }
    }
}
