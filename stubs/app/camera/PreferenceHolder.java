// Stand-in for a library-internal type: camera2 Camera2ImplConfig capture request option keys.
// Signatures only, as the code uses them.
package app.camera;

import android.hardware.camera2.CaptureRequest;

public final class PreferenceHolder {
    public static <T> T optionFor(CaptureRequest.Key key) {
        return null;
    }
}
