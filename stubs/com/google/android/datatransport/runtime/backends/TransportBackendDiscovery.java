// Stand-in for com.google.android.datatransport.runtime.backends.TransportBackendDiscovery (Google
// datatransport; no jar is served). Only library-internal branches name it: a service declared only
// to carry the backends' meta-data; it cannot be bound.
package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransportBackendDiscovery extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
