// Stand-in for com.steema.teechart.TChart (TeeChart for Java, a commercial charting library; no
// jar is served). A View holding a chart model: it keeps every setting and every value given to
// its series, axes, tools and panels, and draws nothing.
package com.steema.teechart;

import android.content.Context;
import android.view.View;

import com.steema.teechart.axis.Axes;
import com.steema.teechart.legend.Legend;
import com.steema.teechart.styles.Series;

public class TChart extends View {

    private final Chart chart = new Chart(this);

    public TChart(Context context) {
        super(context);
    }

    public IBaseChart getChart() {
        return chart;
    }

    public Aspect getAspect() {
        return chart.getAspect();
    }

    public Axes getAxes() {
        return chart.getAxes();
    }

    public Panel getPanel() {
        return chart.getPanel();
    }

    public Title getHeader() {
        return chart.getHeader();
    }

    public Legend getLegend() {
        return chart.getLegend();
    }

    public Walls getWalls() {
        return chart.getWalls();
    }

    public Zoom getZoom() {
        return chart.getZoom();
    }

    public Scroll getPanning() {
        return chart.getPanning();
    }

    public Series getSeries(int index) {
        return chart.getSeries(index);
    }

    public Series addSeries(Series series) {
        return chart.addSeries(series);
    }
}
