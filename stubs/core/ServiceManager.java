// Stand-in for a library-internal type: CameraX/ML Kit shared registry. Signatures only, as the code uses them.
package core;

import service.ServiceDescriptor;

public final class ServiceManager {
    public static final ServiceManager INSTANCE = new ServiceManager();
    public static final ServiceManager instance = INSTANCE;
    public final Registry registry = new Registry();
    public final Registry listeners = registry;

    public static final class Registry {
        public void register(ServiceDescriptor descriptor, Object callback) {
        }
    }
}
