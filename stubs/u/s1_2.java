// Stand-in for a library-internal type: CameraX Preview.SurfaceProvider (obfuscated). Signatures
// only, as the code uses them.
package u;

public interface s1_2 {

    /** A surface for the preview is requested. */
    void i(l2_2 request);
}
