// Stand-in for a library-internal type: CameraX CameraInternal.State. Signatures only, as the code uses them.
package camera;

public enum CameraState {
    PENDING_OPEN,
    OPENING,
    OPEN,
    CONFIGURED,
    CLOSING,
    CLOSED,
    RELEASING,
    RELEASED
}
