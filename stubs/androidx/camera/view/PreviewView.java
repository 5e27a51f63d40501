// Stand-in for androidx.camera.view.PreviewView (CameraX view library; no jar is served). Only
// library-internal camera branches name it: a FrameLayout holding the camera preview state that
// those branches read and write. The camera is a device the stand-in does not drive, so nothing is
// ever shown in it.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

public class PreviewView extends FrameLayout {

    /** The implementation mode (obfuscated name kept as read). */
    public Object f;
    /** The preview implementation (obfuscated name kept as read and written). */
    public Object g;
    /** The front-flash overlay (obfuscated name kept as read). */
    public final ScreenFlashView h;
    /** The frame update listener (obfuscated name kept as read). */
    public Object i;
    /** The preview stream state (obfuscated name kept as read). */
    public Object k;
    /** The active stream state observer (obfuscated name kept as written). */
    public final AtomicReference<Object> l = new AtomicReference<>();
    /** The preview transformation (obfuscated name kept as read). */
    public final Transformation m = new Transformation();
    /** The camera info (obfuscated name kept as written). */
    public Object n;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        h = new ScreenFlashView(context);
    }

    /** How the camera frame maps onto the view: the sensor area the frame is cut from. */
    public static final class Transformation {
        private Rect sensorRect;

        public void setSensorRect(Rect sensorRect) {
            this.sensorRect = sensorRect;
        }

        public Rect getSensorRect() {
            return sensorRect;
        }
    }

    /** Whether the request needs a TextureView rather than a SurfaceView; the stand-in always takes the SurfaceView path. */
    public static boolean b(Object surfaceRequest, Object implementationMode) {
        return false;
    }
}
