// Stand-in for org.acra.file.a_2, ACRA's obfuscated report locator (ACRA crash reporting library;
// no jar is served): finds the crash reports that are approved for sending or wait for the user's
// approval.
package org.acra.file;

import android.content.Context;

import java.io.File;

public class a_2 {

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** The report files in ACRA's approved folder (ready to send); none when it is empty or missing. */
    public File[] getApprovedReports() {
        File[] files = context.getDir("ACRA-approved", Context.MODE_PRIVATE).listFiles();
        return files != null ? files : new File[0];
    }

    /** The report files in ACRA's unapproved folder; none when it is empty or missing. */
    public File[] getUnapprovedReports() {
        File[] files = context.getDir("ACRA-unapproved", Context.MODE_PRIVATE).listFiles();
        return files != null ? files : new File[0];
    }
}
