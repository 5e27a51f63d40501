// Stand-in for a library-internal type: CameraX CameraXExecutors. Signatures only, as the code uses them.
package app.util;

import service.ServiceDescriptor;

public final class AppServices {
    public static final ServiceDescriptor DIRECT = new ServiceDescriptor();

    public static ServiceDescriptor getDescriptor() {
        return DIRECT;
    }

    public static ServiceDescriptor executor() {
        return DIRECT;
    }
}
