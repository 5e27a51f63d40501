// Stand-in for a library-internal type: ML Kit BarcodeScanner (the client interface com.google.mlkit.vision.barcode.internal.zzh implements).
package app.scanner;

/**
 * A barcode scanner client, as BarcodeScannerFactory.getClient() hands it out. The ML Kit
 * scanner (com.google.mlkit.vision.barcode.internal.zzh) is the one kind there is; the
 * camera analyzer uses it through that class.
 */
public interface TabSelectRunnable {
}
