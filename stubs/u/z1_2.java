// Stand-in for a library-internal type: CameraX SurfaceRequest. Signatures only, as the code uses them.
package u;

public class z1_2 {
}
