// Stand-in for a library-internal type: CameraX PreviewStreamStateObserver (obfuscated). Signatures
// only, as the code uses them.
package k0;

public class d {
    public final Object cameraInfo;
    public final Object streamState;
    public final Object implementation;

    public d(Object cameraInfo, Object streamState, Object implementation) {
        this.cameraInfo = cameraInfo;
        this.streamState = streamState;
        this.implementation = implementation;
    }
}
