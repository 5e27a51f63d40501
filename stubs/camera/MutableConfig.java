// Stand-in for a library-internal type: CameraX MutableConfig. Signatures only, as the code uses them.
package camera;

public interface MutableConfig {
}
