// Stand-in for a library-internal type: CameraX ImageReaderProxy. Signatures only, as the code uses them.
package x;

public interface r1_2 {
    u.j1_2 b();
}
