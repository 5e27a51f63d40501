// Stand-in for a library-internal type: CameraX SurfaceOutputImpl. Signatures only, as the code uses them.
package f0;

public class r_2 {
    public r0.i_2 n;
}
