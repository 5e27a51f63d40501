// Stand-in for a library-internal type: camera2 CameraCoordinator. Signatures only, as the code uses them.
package camerainterop;

public final class CameraCoordinator {
    public final int mode;

    public CameraCoordinator(int mode) {
        this.mode = mode;
    }
}
