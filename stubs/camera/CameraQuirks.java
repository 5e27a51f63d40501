// Stand-in for a library-internal type: CameraX Quirks. Signatures only, as the code uses them.
package camera;

public final class CameraQuirks {
    public boolean contains(Class quirkClass) {
        return false;
    }

    public <T> T get(Class<T> quirkClass) {
        return null;
    }
}
