// Stand-in for a library-internal type: Camera2 CaptureSession. Signatures only, as the code uses them.
package n;

public class v0_2 {
    public final Object a = new Object();
    public Object d_2;
    public int i;

    public void d() {
    }
}
