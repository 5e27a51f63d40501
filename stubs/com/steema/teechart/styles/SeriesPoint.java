// Stand-in for com.steema.teechart.styles.SeriesPoint (TeeChart for Java; no jar is served): one
// point of a series, written through to the series' value lists.
package com.steema.teechart.styles;

public class SeriesPoint {

    private final Series series;
    private final int index;

    SeriesPoint(Series series, int index) {
        this.series = series;
        this.index = index;
    }

    public void setX(double x) {
        series.getXValues().setValue(index, x);
    }

    public void setY(double y) {
        series.getYValues().setValue(index, y);
    }
}
