// Stand-in for a library-internal type: CameraX SurfaceOutput. Signatures only, as the code uses them.
package cameracore;

public abstract class OutputSurface {
}
