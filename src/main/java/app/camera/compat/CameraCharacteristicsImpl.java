/*
 * Contract for reading a camera's physical camera ids as a set of strings.
 */
package app.camera.compat;

import java.util.Set;

public interface CameraCharacteristicsImpl {
    Set<String> getPhysicalCameraIds();
}
