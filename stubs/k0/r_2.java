// Stand-in for a library-internal type: CameraX PreviewView's TextureViewImplementation (obfuscated).
// Signatures only, as the code uses them.
package k0;

import java.util.concurrent.atomic.AtomicReference;

public class r_2 extends j_2 {
    public boolean i;
    public AtomicReference k = new AtomicReference();

    public r_2(Object previewView, Object frameUpdate) {
        super(previewView, frameUpdate);
    }
}
