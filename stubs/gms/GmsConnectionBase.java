// Stand-in for a library-internal type: GMS Api.Client. Signatures only, as the code uses them.
package gms;

import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.common.Feature;

import java.util.Set;

public interface GmsConnectionBase {
    Feature[] getAvailableFeatures();

    String getEndpointPackageName();

    String getLastDisconnectMessage();

    int getMinApkVersion();

    Feature[] getRequiredFeatures();

    Set getScopesForConnectionlessNonSignIn();

    IBinder getServiceBrokerBinder();

    Intent getSignInIntent();

    boolean isConnected();

    boolean isConnecting();

    default void log(String message) {
    }
}
