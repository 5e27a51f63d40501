// Stand-in for a library-internal type: CameraX CameraInfoInternal. Signatures only, as the code uses them.
package camera;

public abstract class CameraSource {
}
