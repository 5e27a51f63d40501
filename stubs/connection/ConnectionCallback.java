// Stand-in for a library-internal type: GMS connection-result listener. Signatures only, as the code uses them.
package connection;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallback {
    void onConnectionResult(ConnectionResult result);
}
