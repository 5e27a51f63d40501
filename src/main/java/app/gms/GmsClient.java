/*
 * Declares a connection client contract: connect takes the callbacks to report through, reset is
 * added, and the other methods re-declare GmsConnectionBase members for features, endpoint
 * package, disconnect message, minimum APK version, scopes, broker binder, sign-in intent and
 * connection state.
 */
package app.gms;

import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.common.Feature;

import java.util.Set;

import app.connection.ConnectionCallbacks;

import gms.GmsConnectionBase;

public interface GmsClient extends GmsConnectionBase {
    void connect(ConnectionCallbacks connectionCallbacks);

    void reset();

    @Override
    Feature[] getAvailableFeatures();

    @Override
    String getEndpointPackageName();

    @Override
    String getLastDisconnectMessage();

    @Override
    int getMinApkVersion();

    @Override
    Feature[] getRequiredFeatures();

    @Override
    Set getScopesForConnectionlessNonSignIn();

    @Override
    IBinder getServiceBrokerBinder();

    @Override
    Intent getSignInIntent();

    @Override
    boolean isConnected();

    @Override
    boolean isConnecting();
}
