/*
 * Reads a camera's physical camera ids through the API 28 CameraCharacteristics call, replacing
 * the base class result, which is always an empty set.
 */
package app.camera.compat;

import android.hardware.camera2.CameraCharacteristics;

import java.util.Collections;
import java.util.Set;

import app.util.xc;

public final class CameraCharacteristicsApi28Impl extends CameraCharacteristicsBaseImpl {

    @Override
    public Set<String> getPhysicalCameraIds() {
        try {
            return this.characteristics.getPhysicalCameraIds();
        } catch (Exception e) {
            xc.c("CameraCharacteristicsImpl", "CameraCharacteristics.getPhysicalCameraIds throws an exception.", e);
            // Any exception is passed to xc.c and becomes an empty set, so callers get the same
            // result as below API 28.
            return Collections.emptySet();
        }
    }

    public CameraCharacteristicsApi28Impl(CameraCharacteristics cameraCharacteristics) {
        super(cameraCharacteristics);
    }
}
