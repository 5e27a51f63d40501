// Stand-in for com.steema.teechart.axis.Axis (TeeChart for Java; no jar is served). Keeps its range
// (automatic from the chart's visible series, or set), labels, pens and visibility, and converts
// values to pixels of the plotting area and back, as the library does.
package com.steema.teechart.axis;

import com.steema.teechart.Chart;
import com.steema.teechart.Rectangle;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.styles.Series;

public class Axis {

    private final Chart chart;
    private final boolean horizontal;
    private final AxisLabels labels = new AxisLabels();
    private final ChartPen axisPen = new ChartPen();
    private boolean automaticMinimum = true;
    private boolean automaticMaximum = true;
    private double minimum;
    private double maximum;
    private boolean visible = true;

    public Axis(Chart chart, boolean horizontal) {
        this.chart = chart;
        this.horizontal = horizontal;
    }

    public AxisLabels getLabels() {
        return labels;
    }

    public ChartPen getAxisPen() {
        return axisPen;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAutomatic(boolean automatic) {
        automaticMinimum = automatic;
        automaticMaximum = automatic;
    }

    public void setMinMax(double min, double max) {
        automaticMinimum = false;
        automaticMaximum = false;
        minimum = min;
        maximum = max;
    }

    public void setMinimum(double min) {
        automaticMinimum = false;
        minimum = min;
    }

    public void setMaximum(double max) {
        automaticMaximum = false;
        maximum = max;
    }

    /** The lowest value shown: set, or the lowest value of the visible series. */
    public double getMinimum() {
        return automaticMinimum ? seriesMinimum() : minimum;
    }

    /** The highest value shown: set, or the highest value of the visible series. */
    public double getMaximum() {
        return automaticMaximum ? seriesMaximum() : maximum;
    }

    /** The lowest x value of the visible series. */
    public double getMinXValue() {
        boolean any = false;
        double min = 0;
        for (Series s : chart.getSeriesList()) {
            if (s.getVisible() && s.getCount() > 0) {
                double v = s.getXValues().getMinimum();
                min = any ? Math.min(min, v) : v;
                any = true;
            }
        }
        return min;
    }

    /** The highest x value of the visible series. */
    public double getMaxXValue() {
        boolean any = false;
        double max = 0;
        for (Series s : chart.getSeriesList()) {
            if (s.getVisible() && s.getCount() > 0) {
                double v = s.getXValues().getMaximum();
                max = any ? Math.max(max, v) : v;
                any = true;
            }
        }
        return max;
    }

    private double seriesMinimum() {
        if (horizontal) {
            return getMinXValue();
        }
        boolean any = false;
        double min = 0;
        for (Series s : chart.getSeriesList()) {
            if (s.getVisible() && s.getCount() > 0) {
                double v = s.getMinYValue();
                min = any ? Math.min(min, v) : v;
                any = true;
            }
        }
        return min;
    }

    private double seriesMaximum() {
        if (horizontal) {
            return getMaxXValue();
        }
        boolean any = false;
        double max = 0;
        for (Series s : chart.getSeriesList()) {
            if (s.getVisible() && s.getCount() > 0) {
                double v = s.getMaxYValue();
                max = any ? Math.max(max, v) : v;
                any = true;
            }
        }
        return max;
    }

    /** The x pixel of a value of a horizontal axis. */
    public int calcXPosValue(double value) {
        Rectangle r = chart.getChartRect();
        double min = getMinimum();
        double range = getMaximum() - min;
        if (range == 0) {
            return r.getLeft();
        }
        return (int) Math.round(r.getLeft() + (value - min) * r.width / range);
    }

    /** The y pixel of a value of a vertical axis (larger values higher up). */
    public int calcYPosValue(double value) {
        Rectangle r = chart.getChartRect();
        double min = getMinimum();
        double range = getMaximum() - min;
        if (range == 0) {
            return r.getBottom();
        }
        return (int) Math.round(r.getBottom() - (value - min) * r.height / range);
    }

    /** The value at a pixel along this axis (the library's name for calcPosPoint). */
    public double internalCalcPosPoint(int pixel) {
        return calcPosPoint(pixel);
    }

    /** The value at a pixel along this axis. */
    public double calcPosPoint(int pixel) {
        Rectangle r = chart.getChartRect();
        double min = getMinimum();
        double range = getMaximum() - min;
        if (horizontal) {
            return r.width == 0 ? min : min + (pixel - r.getLeft()) * range / r.width;
        }
        return r.height == 0 ? min : min + (r.getBottom() - pixel) * range / r.height;
    }
}
