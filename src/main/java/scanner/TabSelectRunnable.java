package scanner;

import com.google.zxing.Result;

/**
 * Receives the result of a QR code scan (the scanner view hands it over once per scan).
 */
public interface TabSelectRunnable {
    void handleResult(Result result);
}
