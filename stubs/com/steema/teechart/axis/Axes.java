// Stand-in for com.steema.teechart.axis.Axes (TeeChart for Java; no jar is served): the four axes
// of a chart.
package com.steema.teechart.axis;

import com.steema.teechart.Chart;

public class Axes {

    private final Axis left;
    private final Axis right;
    private final Axis top;
    private final Axis bottom;

    public Axes(Chart chart) {
        left = new Axis(chart, false);
        right = new Axis(chart, false);
        top = new Axis(chart, true);
        bottom = new Axis(chart, true);
    }

    public Axis getLeft() {
        return left;
    }

    public Axis getRight() {
        return right;
    }

    public Axis getTop() {
        return top;
    }

    public Axis getBottom() {
        return bottom;
    }
}
