// Stand-in for a library-internal type: GMS TelemetryLoggingOptions. Signatures only, as the code uses them.
package telemetry;

public final class TelemetryOptions {
    public final String api;

    public TelemetryOptions(String api) {
        this.api = api;
    }
}
