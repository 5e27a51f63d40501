/*
 * Holds a volatile, shared CameraQuirks reference that getAll returns as it stands. When the class
 * loads, it registers a ResponseCallback wrapping RegistryUpdater(0) with ServiceManager under
 * AppServices' descriptor.
 */
package app.registry;

import app.util.AppServices;

import app.callback.ResponseCallback;

import camera.CameraQuirks;
import core.ServiceManager;

import service.ServiceDescriptor;

/**
 * 单例注册表
 */
public abstract class RegistryHolder {
    public static volatile CameraQuirks registry;

    static {
        ServiceManager.instance.listeners.register(AppServices.getDescriptor()
                , new ResponseCallback(new RegistryUpdater(0), 8));
    }
    public static CameraQuirks getAll() {
        return registry;
    }
}
