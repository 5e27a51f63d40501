// Stand-in for a library-internal type: CameraX Quirks. Signatures only, as the code uses them.
package x;

public class i2_2 {
    public Object b(Class quirk) {
        return null;
    }
}
