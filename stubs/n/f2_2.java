// Stand-in for a library-internal type: Camera2 ZslControlImpl. Signatures only, as the code uses them.
package n;

public class f2_2 {
    public final Buffer b = new Buffer();

    public static class Buffer {
        public void b(Object image) {
        }
    }
}
