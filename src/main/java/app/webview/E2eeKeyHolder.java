package app.webview;

/**
 * Holds the end-to-end encryption material of the current login: the server's public key and the
 * random number from init_session. Set before the PIN is encrypted and read back by the encryptor
 * call.
 */
public final class E2eeKeyHolder {
    public static String publicKey;
    public static String randomNo;

    private E2eeKeyHolder() {
    }

    public static void setPublicKey(String key) {
        publicKey = key;
    }

    public static void setRandomNo(String number) {
        randomNo = number;
    }
}
