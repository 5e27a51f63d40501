// Stand-in for a library-internal type: CameraX CameraInternal. Signatures only, as the code uses them.
package x;

public interface h0_2 {
    Object getCameraControlInternal();

    Object getCameraInfoInternal();

    Object getCameraState();
}
