// Stand-in for com.steema.teechart.Scroll (TeeChart for Java; no jar is served): whether and in
// which directions the chart may be panned by touch.
package com.steema.teechart;

public class Scroll {

    private ScrollMode allow = ScrollMode.BOTH;
    private boolean active = true;

    public void setAllow(ScrollMode allow) {
        this.allow = allow;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
