// Stand-in for me.dm7.barcodescanner.zxing.ZXingScannerView (dm7 barcode scanner library; no jar is
// served). The camera is a device: the view keeps its result handler and hands it a ZXing Result
// once, as the library does after decoding a preview frame: the handler is taken and cleared and
// the preview stopped before the handler runs. A preview frame (YUV luminance bytes) given to
// onPreviewFrame is decoded with ZXing; handleDecoded takes a Result directly.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraPreview;

import scanner.TabSelectRunnable;

public class ZXingScannerView extends BarcodeScannerView {

    /** The handler of the next result (obfuscated name kept as read and written). */
    public TabSelectRunnable o;

    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(TabSelectRunnable resultHandler) {
        o = resultHandler;
    }

    /** Starts the camera to scan for a code (name kept as called). */
    public void startScanner() {
        startCamera();
    }

    /** Starts the camera to scan for a code (name kept as called). */
    public void startScanning() {
        startCamera();
    }

    /** Decodes a preview frame (its luminance plane first); a code found goes to the handler. */
    public void onPreviewFrame(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return;
        } finally {
            reader.reset();
        }
        handleDecoded(result);
    }

    /** Hands a decoded result to the handler, once: the handler is cleared and the preview stopped first. */
    public void handleDecoded(Result result) {
        TabSelectRunnable handler = o;
        o = null;
        CameraPreview preview = g;
        if (preview != null) {
            preview.stopPreview();
        }
        if (handler != null) {
            handler.handleResult(result);
        }
    }
}
