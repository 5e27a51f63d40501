// Stand-in for a library-internal type: GMS TelemetryLoggingClient. Signatures only, as the code uses them.
package telemetryclient;

import android.content.Context;

import telemetry.TelemetryOptions;

public final class TelemetryClient {
    public static final Object API = new Object();

    public TelemetryClient(Context context, Object api, TelemetryOptions options, Object settings) {
    }
}
