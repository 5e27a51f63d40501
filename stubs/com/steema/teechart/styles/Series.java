// Stand-in for com.steema.teechart.styles.Series (TeeChart for Java, a commercial charting library;
// no jar is served): the base of every series. Keeps the points given to it (x, y and label), its
// colour, marks and visibility. Nothing is drawn.
package com.steema.teechart.styles;

import java.lang.reflect.InvocationTargetException;

import com.steema.teechart.Chart;
import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.Color;

import java.util.ArrayList;
import java.util.List;

public class Series {

    private IBaseChart chart;
    private final ValueList xValues = new ValueList("X");
    private final ValueList yValues;
    private final List<String> labels = new ArrayList<>();
    private final SeriesMarks marks = new SeriesMarks();
    private Color color = Color.EMPTY;
    private boolean visible = true;

    /** A series made for a chart joins that chart's series, at the end, as TeeChart does. */
    public Series(IBaseChart chart) {
        this.yValues = new ValueList(yValuesName());
        setChart(chart);
    }

    /** The name of the y value list ("Y"; "Close" for candles, "High" for high-low bars). */
    String yValuesName() {
        return "Y";
    }

    /**
     * Makes a series of the given class for the chart (the class must have a constructor taking
     * the chart); like every series made for a chart, it joins the chart's series.
     */
    public static Series createNewSeries(IBaseChart chart, Class type, Object function)
            throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return (Series) type.getConstructor(IBaseChart.class).newInstance(chart);
    }

    public void setChart(IBaseChart chart) {
        this.chart = chart;
        if (chart instanceof Chart) {
            ((Chart) chart).addSeries(this);
        }
    }

    // ---- points ----

    public int add(double x, double y) {
        return add(x, y, "");
    }

    public int add(double x, double y, String text) {
        xValues.add(x);
        yValues.add(y);
        labels.add(text == null ? "" : text);
        return getCount() - 1;
    }

    /** Adds a point with a boxed value; a null value is a point at 0. */
    public int add(double x, Double y) {
        return add(x, y == null ? 0 : y, "");
    }

    public int add(double x, Double y, String text) {
        return add(x, y == null ? 0 : y, text);
    }

    /** Removes every point. */
    public void clear() {
        xValues.clear();
        yValues.clear();
        labels.clear();
    }

    public int getCount() {
        return xValues.getCount();
    }

    public ValueList getXValues() {
        return xValues;
    }

    public ValueList getYValues() {
        return yValues;
    }

    public SeriesPoint getPoint(int index) {
        if (index < 0 || index >= getCount()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + getCount());
        }
        return new SeriesPoint(this, index);
    }

    /** The lowest value this series shows on a vertical axis. */
    public double getMinYValue() {
        return yValues.getMinimum();
    }

    /** The highest value this series shows on a vertical axis. */
    public double getMaxYValue() {
        return yValues.getMaximum();
    }

    // ---- appearance ----

    public SeriesMarks getMarks() {
        return marks;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
