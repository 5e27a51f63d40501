// Stand-in for a library-internal type: CameraX InitializationException. Signatures only, as the code uses them.
package cameracore;

public class CameraInitException extends Exception {
    public CameraInitException(Throwable cause) {
        super(cause);
    }
}
