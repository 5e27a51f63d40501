// Stand-in for a library-internal type: CameraX DeferrableSurface. Signatures only, as the code uses them.
package x;

public class e1_2 {
    public void b() {
    }
}
