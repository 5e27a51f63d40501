// Stand-in for the per-event log options of Google's datatransport/Firelog library, built from a
// LogOptionsBuilder; no jar is served. Signatures only.
package app.util;

public class LogOptions {
    public final boolean jsonEncoded;
    public final boolean loggedBefore;

    public LogOptions(LogOptionsBuilder builder) {
        this.jsonEncoded = builder.jsonEncoded;
        this.loggedBefore = builder.loggedBefore;
    }
}
