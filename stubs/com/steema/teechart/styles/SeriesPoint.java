// Stand-in for com.steema.teechart.styles.SeriesPoint (TeeChart for Java; no jar is served): one
// point of a series, read and written through to the series' value lists.
package com.steema.teechart.styles;

public class SeriesPoint {

    private final Series series;
    private final int index;

    SeriesPoint(Series series, int index) {
        this.series = series;
        this.index = index;
    }

    public double getX() {
        return series.getXValues().getValue(index);
    }

    public void setX(double x) {
        series.getXValues().setValue(index, x);
    }

    public double getY() {
        return series.getYValues().getValue(index);
    }

    public void setY(double y) {
        series.getYValues().setValue(index, y);
    }

    public String getLabel() {
        return series.getLabel(index);
    }
}
