// Stand-in for org.acra.dialog.BaseCrashReportDialog (ACRA crash reporting library; no jar is
// served). Only library-internal branches name it: the activity that asks the user about a crash
// report.
package org.acra.dialog;

import android.app.Activity;

public class BaseCrashReportDialog extends Activity {

    /** The dialog's class marker read before its reports are dropped (obfuscated name kept as read). */
    public static int H;
}
