// Stand-in for androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk (CameraX core
// library; no jar is served). Only library-internal camera branches name it, as a device quirk
// looked up by class.
package androidx.camera.core.internal.compat.quirk;

public class IncorrectJpegMetadataQuirk {
}
