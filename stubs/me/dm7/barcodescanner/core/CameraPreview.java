// Stand-in for me.dm7.barcodescanner.core.CameraPreview (dm7 barcode scanner library; no jar is
// served): the camera preview surface of a scanner view. The camera is a device the stand-in does
// not open, so the preview only keeps whether it is running.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.view.View;

public class CameraPreview extends View {

    private boolean previewing;

    public CameraPreview(Context context) {
        super(context);
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }
}
