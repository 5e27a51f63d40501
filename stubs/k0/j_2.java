// Stand-in for a library-internal type: CameraX PreviewView's PreviewViewImplementation
// (obfuscated). Signatures only, as the code uses them.
package k0;

public abstract class j_2 {
    public final Object previewView;
    public final Object frameUpdate;

    protected j_2(Object previewView, Object frameUpdate) {
        this.previewView = previewView;
        this.frameUpdate = frameUpdate;
    }

    /** Starts showing the surface request's frames; the listener hears when the surface is gone. */
    public void e(u.l2_2 request, f0.c_2 onSurfaceNotInUse) {
    }
}
