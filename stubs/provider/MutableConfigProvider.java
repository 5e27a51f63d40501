// Stand-in for a library-internal type: CameraX ExtendableBuilder. Signatures only, as the code uses them.
package provider;

import camera.MutableConfig;

public interface MutableConfigProvider {
    MutableConfig getMutableConfig();
}
