// Stand-in for com.steema.teechart.Zoom (TeeChart for Java; no jar is served): zooming sets the
// axes to the values under a pixel rectangle of the plotting area.
package com.steema.teechart;

import com.steema.teechart.axis.Axis;

public class Zoom {

    /** How a zoom gesture acts. */
    public enum ZoomStyle {
        INCHART
    }

    private final Chart chart;
    private ZoomStyle zoomStyle = ZoomStyle.INCHART;

    Zoom(Chart chart) {
        this.chart = chart;
    }

    public void setZoomStyle(ZoomStyle zoomStyle) {
        this.zoomStyle = zoomStyle;
    }

    /** Sets the bottom and left axes to the values under the rectangle (pixels of the chart). */
    public void zoomRect(Rectangle r) {
        Axis bottom = chart.getAxes().getBottom();
        Axis left = chart.getAxes().getLeft();
        double x0 = bottom.calcPosPoint(r.getLeft());
        double x1 = bottom.calcPosPoint(r.getRight());
        double y0 = left.calcPosPoint(r.getBottom());
        double y1 = left.calcPosPoint(r.getTop());
        bottom.setMinMax(Math.min(x0, x1), Math.max(x0, x1));
        left.setMinMax(Math.min(y0, y1), Math.max(y0, y1));
    }
}
