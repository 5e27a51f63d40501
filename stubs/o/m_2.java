// Stand-in for a library-internal type: camera2 CameraCharacteristicsCompat (obfuscated). Signatures
// only.
package o;

import android.hardware.camera2.CameraCharacteristics;

public class m_2 {
    public Object a(CameraCharacteristics.Key key) {
        return null;
    }
}
