// Stand-in for ACRA's logger interface (org.acra.log.ACRALog of the ACRA crash reporting library,
// under the name the app's code gives it; no jar is served): where ACRA writes its own log lines.
package logs;

public interface CrashLog {

    int w(String tag, String msg);

    int e(String tag, String msg, Throwable tr);
}
