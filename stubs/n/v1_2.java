// Stand-in for a library-internal type: Camera2 SynchronizedCaptureSessionBaseImpl. Signatures only, as the code uses them.
package n;

import java.util.List;

public class v1_2 implements q1_2 {
    public final Object a = new Object();
    public List k;
    public final Closer u = new Closer();

    public static class Closer {
        public void b() {
        }
    }

    public void r() {
    }
}
