// Stand-in for a library-internal type: CameraX SurfaceRequest.Result. Signatures only, as the code uses them.
package cameracore;

public abstract class SurfaceResult {
    public abstract int getResultCode();
}
