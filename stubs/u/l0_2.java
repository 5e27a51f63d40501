// Stand-in for a library-internal type: CameraX Preview.SurfaceProvider. Signatures only, as the code uses them.
package u;

public interface l0_2 {
    void a(z1_2 request);
}
