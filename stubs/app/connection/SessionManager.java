// Stand-in for a library-internal type: GMS GoogleApiManager's per-client connection manager. Signatures only, as the code uses them.
package app.connection;

import com.google.android.gms.common.ConnectionResult;

import gms.GmsConnectionBase;

public class SessionManager {
    public GmsConnectionBase connection;

    public void handleSignOut() {
    }

    public void onConnectionFailed(ConnectionResult result) {
    }
}
