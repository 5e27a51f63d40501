// Stand-in for the encodable wrapper of a log event in Google's datatransport/Firelog library; no
// jar is served. Signatures only.
package app.util;

import logging.LogEvent;

public class LogPayload {
    public final LogEvent event;

    public LogPayload(LogEvent event) {
        this.event = event;
    }
}
