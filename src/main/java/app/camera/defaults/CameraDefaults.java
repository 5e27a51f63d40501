package app.camera.defaults;

import app.util.sd;

import u.u0_2;

import x.h2_2;
import x.i2_2;

public abstract class CameraDefaults {
    public static volatile i2_2 cachedConfig;

    // registers an entry with the shared instance when the class is loaded
    static {
        h2_2 manager = h2_2.c;
        z.a_2 key = sd.a();

        manager.a.b(key, new u0_2(new c0.a_2(1), 8));
    }
}
