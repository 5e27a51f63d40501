// Stand-in for a library-internal type: CameraX SurfaceRequest. Signatures only, as the code uses them.
package u;

import java.util.concurrent.Executor;

public class l2_2 {
    public x.h0_2 camera;

    public x.h0_2 getCamera() {
        return camera;
    }

    public void b(Executor executor, Object listener) {
    }
}
