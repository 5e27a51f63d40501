// Stand-in for a library-internal type: dm7 barcodescanner CameraHandlerThread (opens the camera off the main thread).
package camera;

import android.os.Handler;
import android.os.HandlerThread;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import quote.CameraOpenTask;

/**
 * The camera thread of a scanner view: the camera is opened here, off the main thread, and the
 * preview is set up on the main thread once it is open.
 */
public final class CameraHolder extends HandlerThread {
    public final ZXingScannerView scannerView;

    public CameraHolder(ZXingScannerView scannerView) {
        super("CameraHandlerThread");
        this.scannerView = scannerView;
        start();
    }

    public void startCamera(int cameraId) {
        new Handler(getLooper()).post(new CameraOpenTask(this, cameraId));
    }
}
