// Stand-in for the FingerprintIdentify library's CryptoObjectHelper: holds the crypto object handed to
// the fingerprint reader.
package h9;

public class FingerprintCrypto {
    public final Object callback;

    public FingerprintCrypto(Object callback) {
        this.callback = callback;
    }
}
