// Stand-in for com.steema.teechart.Aspect (TeeChart for Java; no jar is served): whether the chart
// is drawn in 3D.
package com.steema.teechart;

public class Aspect {

    private boolean view3D = true;

    public void setView3D(boolean view3D) {
        this.view3D = view3D;
    }
}
