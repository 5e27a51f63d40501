package app.webview;

/**
 * Gets the results of PinEncryptor's page, which encrypts passwords end to end in a web view:
 * the encrypted PIN, the encrypted old-and-new pair of a password change, and the end of the
 * encryption page.
 */
public interface ResponseListener {
    void onPinEncrypted(String encryptedPin);

    void onPinOldAndNewData(String encryptedOldAndNew);

    void onDismiss();
}
