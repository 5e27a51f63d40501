/*
 * Registers a descriptor, paired with an executor object, in the shared ServiceManager registry
 * when the class first loads, and exposes a volatile instance slot.
 */
package app.services;

import camera.CameraQuirks;
import core.ServiceManager;
import service.ServiceDescriptor;
import app.registry.ExecutorConfig;
import app.support.CipherUtil;
import app.util.AppServices;

public abstract class ServiceHolder {
    public static volatile CameraQuirks instance;

    static {
        ServiceManager manager = ServiceManager.INSTANCE;
        ServiceDescriptor descriptor = AppServices.getDescriptor();
        ExecutorConfig config = new ExecutorConfig(2);
        CipherUtil executor = new CipherUtil(config, 8);
        // Register a callback with the shared manager
        manager.registry.register(descriptor, executor);
    }

    public static CameraQuirks getAll() {
        // Returns the slot as it stands; it is null until something assigns it.
        return instance;
    }
}
