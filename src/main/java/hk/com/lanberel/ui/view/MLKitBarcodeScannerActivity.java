package hk.com.lanberel.ui.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.camera.view.PreviewView;

import app.market.ui.BarcodeAnalyzer;
import app.scanner.BarcodeScannerFactory;
import app.scanner.TabSelectRunnable;

/**
 * Scans a QR code with the camera: each frame goes to a BarcodeAnalyzer, which broadcasts
 * "qrScanningSuccess" with the code it read and closes this screen.
 */
public class MLKitBarcodeScannerActivity extends Activity {
    public PreviewView previewView;
    /** The ML Kit scanner client the analyzer feeds the frames to. */
    public TabSelectRunnable barcodeScanner;
    public BarcodeAnalyzer analyzer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previewView = new PreviewView(this);
        setContentView(previewView);
        barcodeScanner = BarcodeScannerFactory.getClient();
        analyzer = new BarcodeAnalyzer(this);
    }
}
