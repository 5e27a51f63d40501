// Stand-in for a library-internal type: CameraX PreviewView's SurfaceViewImplementation
// (obfuscated). Signatures only, as the code uses them.
package k0;

public class p_2 extends j_2 {

    public p_2(Object previewView, Object frameUpdate) {
        super(previewView, frameUpdate);
    }
}
