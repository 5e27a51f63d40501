// Stand-in for com.google.mlkit.common.internal.MlKitComponentDiscoveryService (ML Kit; no jar is
// served). Only library-internal branches name it: a service declared only to carry the ML Kit
// component registrars' meta-data; it cannot be bound.
package com.google.mlkit.common.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MlKitComponentDiscoveryService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
