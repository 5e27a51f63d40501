/*
 * Holds one mutable camera options bundle, created along with the provider, and hands that same
 * bundle out through getMutableConfig.
 */
package app.config;

import provider.MutableConfigProvider;

import camera.LifecycleOwnerHost;
import camera.MutableConfig;
import camera.MutableOptionsBundle;

public final class CameraConfigProvider implements MutableConfigProvider {
    public final MutableOptionsBundle mutableConfig = MutableOptionsBundle.create();

    public static CameraConfigProvider create(LifecycleOwnerHost lifecycleOwner) {
        CameraConfigProvider result = new CameraConfigProvider();
        // The registered object receives both the new provider and the owner before the provider
        // is returned.
        lifecycleOwner.register(new androidx.camera.lifecycle.e_2(5, result, lifecycleOwner));
        return result;
    }

    @Override
    public MutableConfig getMutableConfig() {
        return mutableConfig;
    }
}
