// Stand-in for androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk (CameraX camera2
// library; no jar is served). Only library-internal camera branches name it: the quirk keeps the
// auto-exposure frame rate range a legacy camera device should use.
package androidx.camera.camera2.internal.compat.quirk;

import android.util.Range;

public class AeFpsRangeLegacyQuirk {

    private final Range<Integer> range;

    public AeFpsRangeLegacyQuirk(Range<Integer> range) {
        this.range = range;
    }

    public Range<Integer> getRange() {
        return range;
    }
}
