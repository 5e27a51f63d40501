// Stand-in for a library-internal type: CameraX ImageReader listener holder (obfuscated). Signatures only, as the code uses them.
package u;

public class o1_2 {
    public final Object a = new Object();
    public int c;

    public void h(Object reader) {
    }
}
