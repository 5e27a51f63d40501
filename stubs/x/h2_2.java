// Stand-in for a library-internal type: CameraX shared registry (obfuscated). Signatures only, as the code uses them.
package x;

public final class h2_2 {
    public static final h2_2 c = new h2_2();
    public final Registry a = new Registry();

    public static final class Registry {
        public void b(Object key, Object value) {
        }
    }
}
