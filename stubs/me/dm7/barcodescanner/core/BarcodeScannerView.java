// Stand-in for me.dm7.barcodescanner.core.BarcodeScannerView (dm7 barcode scanner library; no jar
// is served): the scanner view base, a FrameLayout holding the camera preview. The camera is a
// device: starting and stopping only switch the preview's state.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BarcodeScannerView extends FrameLayout {

    /** The camera preview (obfuscated name kept as read); present while the camera is started. */
    public CameraPreview g;

    /** The camera handed to setupCameraPreview, released when the camera is stopped. */
    private Camera camera;

    public BarcodeScannerView(Context context) {
        super(context);
    }

    public BarcodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the camera and shows its preview. */
    public void startCamera() {
        if (g == null) {
            g = new CameraPreview(getContext());
            addView(g, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        g.startPreview();
    }

    /**
     * Shows the preview of a camera that was opened off the main thread (the library's camera
     * thread hands it here). Null, when no camera could be opened, leaves the view without preview.
     */
    public void setupCameraPreview(Camera camera) {
        this.camera = camera;
        if (camera != null) {
            startCamera();
        }
    }

    /** Stops the preview and releases the camera (obfuscated name kept as called). */
    public void b() {
        if (g != null) {
            g.stopPreview();
            removeView(g);
            g = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public boolean isCameraStarted() {
        return g != null && g.isPreviewing();
    }
}
