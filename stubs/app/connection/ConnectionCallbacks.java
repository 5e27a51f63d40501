// Stand-in for a library-internal type: GMS BaseGmsClient.ConnectionProgressReportCallbacks. Signatures only.
package app.connection;

public interface ConnectionCallbacks {
}
