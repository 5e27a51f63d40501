// Stand-in for a library-internal type: CameraX Threads (obfuscated). Signatures only.
package y;

public final class f_2 {
    public static void a() {
    }
}
