// Stand-in for a library-internal type: CameraX MutableOptionsBundle. Signatures only, as the code uses them.
package camera;

public final class MutableOptionsBundle implements MutableConfig {
    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }
}
