// Stand-in for a library-internal type: dm7 barcodescanner CameraHandlerThread's camera-opening runnable.
package quote;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskRunnable2;
import camera.CameraHolder;

/**
 * Opens the camera on the camera thread of the scanner (the holder); the opened camera is handed
 * to the scanner view on the main thread (TaskRunnable2 kind 26).
 */
public final class CameraOpenTask implements Runnable {
    public final CameraHolder handler;
    public final int cameraId;

    public CameraOpenTask(CameraHolder handler, int cameraId) {
        this.handler = handler;
        this.cameraId = cameraId;
    }

    @Override
    public final void run() {
        Camera camera = null;
        try {
            camera = this.cameraId >= 0 ? Camera.open(this.cameraId) : Camera.open();
        } catch (Exception e) {
            // The camera is in use or absent: the preview gets no camera.
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).post(new TaskRunnable2(26, camera, this));
    }
}
