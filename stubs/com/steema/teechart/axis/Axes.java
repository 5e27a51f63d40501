// Stand-in for com.steema.teechart.axis.Axes (TeeChart for Java; no jar is served): the left and
// bottom axes of a chart.
package com.steema.teechart.axis;

import com.steema.teechart.Chart;

public class Axes {

    private final Axis left;
    private final Axis bottom;

    public Axes(Chart chart) {
        left = new Axis(chart, false);
        bottom = new Axis(chart, true);
    }

    public Axis getLeft() {
        return left;
    }

    public Axis getBottom() {
        return bottom;
    }
}
