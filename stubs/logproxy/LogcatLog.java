// Stand-in for ACRA's default logger (org.acra.log.AndroidLogDelegate of the ACRA crash reporting
// library, under the name the app's code gives it; no jar is served): writes to logcat.
package logproxy;

import android.util.Log;

import logs.CrashLog;

public class LogcatLog implements CrashLog {

    @Override
    public int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }
}
