/*
 * Default CameraCharacteristicsImpl: keeps the wrapped CameraCharacteristics for subclasses to
 * read and reports no physical camera ids, returning an empty set.
 */
package app.camera.compat;

import android.hardware.camera2.CameraCharacteristics;

import java.util.Collections;
import java.util.Set;

public class CameraCharacteristicsBaseImpl implements CameraCharacteristicsImpl {
    public final CameraCharacteristics characteristics;

    @Override
    public Set<String> getPhysicalCameraIds() {
        return Collections.emptySet();
    }

    public CameraCharacteristicsBaseImpl(CameraCharacteristics cameraCharacteristics) {
        this.characteristics = cameraCharacteristics;
    }
}
