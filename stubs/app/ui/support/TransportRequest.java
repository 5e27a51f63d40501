// Stand-in for a library-internal type: ML Kit transport options. Signatures only, as the code uses them.
package app.ui.support;

public final class TransportRequest {
    public boolean loggingEnabled;
}
