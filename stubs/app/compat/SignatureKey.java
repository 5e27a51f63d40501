// Stand-in for the signing-certificate wrapper of Google Play services' signature verifier
// (GoogleSignatureVerifier's byte-array certificate), reached only from TypedFactory's library
// branch; no jar is served. It holds the certificate bytes and compares by them.
package app.compat;

import java.util.Arrays;

public class SignatureKey {
    public final byte[] bytes;

    public SignatureKey(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SignatureKey && Arrays.equals(this.bytes, ((SignatureKey) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
}
