// Stand-in for com.steema.teechart.DateTime (TeeChart for Java; no jar is served): a point in
// time, as a java.util.Date.
package com.steema.teechart;

import java.util.Date;

public class DateTime extends Date {

    public DateTime(long millis) {
        super(millis);
    }

    /** The current time. */
    public static DateTime getNow() {
        return new DateTime(System.currentTimeMillis());
    }

    public long getTimeInMillis() {
        return getTime();
    }

    public void setTime(Date date) {
        setTime(date.getTime());
    }
}
