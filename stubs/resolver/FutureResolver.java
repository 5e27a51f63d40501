// Stand-in for a library-internal type: CameraX PreviewStreamStateObserver resolver. Signatures only, as the code uses them.
package resolver;

import java.util.ArrayList;

import camera.CameraSource;
import stream.state.StreamStateController;

public final class FutureResolver {
    public FutureResolver(StreamStateController controller, CameraSource source, ArrayList callbacks, int kind) {
    }
}
