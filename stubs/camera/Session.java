// Stand-in for a library-internal type: camera2 SynchronizedCaptureSession. Signatures only, as the code uses them.
package camera;

public abstract class Session {
}
