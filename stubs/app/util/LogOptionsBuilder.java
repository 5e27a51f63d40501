// Stand-in for the builder of log options of Google's datatransport/Firelog library; no jar is
// served. Signatures only.
package app.util;

public class LogOptionsBuilder {
    public boolean jsonEncoded;
    public boolean loggedBefore;
}
