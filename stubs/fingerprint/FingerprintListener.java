// Stand-in for a library-internal type: FingerprintIdentify IdentifyListener. Signatures only, as the code uses them.
package fingerprint;

public interface FingerprintListener {
    void onSuccess();

    void onError();

    void onMismatch();

    void onFail();
}
