// Stand-in for org.acra.ACRA (ACRA crash reporting library; no jar is served). Only
// library-internal branches name it: the tag and logger ACRA writes its own messages with. No crash
// is ever reported.
package org.acra;

import logproxy.LogcatLog;
import logs.CrashLog;

public final class ACRA {

    public static final String LOG_TAG = "ACRA";

    public static CrashLog log = new LogcatLog();

    private ACRA() {
    }
}
