// Stand-in for com.steema.teechart.Chart (TeeChart for Java; no jar is served): the chart model a
// TChart view holds: its series in order, tools, axes, panel, header, legend, walls, zoom and
// panning settings. Its size is the size of the view.
package com.steema.teechart;

import com.steema.teechart.axis.Axes;
import com.steema.teechart.legend.Legend;
import com.steema.teechart.styles.Series;

import java.util.ArrayList;
import java.util.List;

public class Chart implements IBaseChart {

    private final TChart view;
    private final List<Series> series = new ArrayList<>();
    private final List<Object> tools = new ArrayList<>();
    private final Aspect aspect = new Aspect();
    private final Axes axes = new Axes(this);
    private final Panel panel = new Panel();
    private final Title header = new Title();
    private final Legend legend = new Legend();
    private final Walls walls = new Walls();
    private final Zoom zoom = new Zoom(this);
    private final Scroll panning = new Scroll();

    Chart(TChart view) {
        this.view = view;
    }

    public Series getSeries(int index) {
        return series.get(index);
    }

    /** All series, in the order they were added. */
    public List<Series> getSeriesList() {
        return series;
    }

    /** Adds the series at the end, once; returns it. */
    public Series addSeries(Series s) {
        if (!series.contains(s)) {
            series.add(s);
            s.setChart(this);
        }
        return s;
    }

    public List<Object> getTools() {
        return tools;
    }

    public Aspect getAspect() {
        return aspect;
    }

    public Axes getAxes() {
        return axes;
    }

    public Panel getPanel() {
        return panel;
    }

    public Title getHeader() {
        return header;
    }

    public Legend getLegend() {
        return legend;
    }

    public Walls getWalls() {
        return walls;
    }

    public Zoom getZoom() {
        return zoom;
    }

    public Scroll getPanning() {
        return panning;
    }

    public int getWidth() {
        return view != null ? view.getWidth() : 0;
    }

    public int getHeight() {
        return view != null ? view.getHeight() : 0;
    }

    /** The plotting area: the chart less the panel's margins (percent of width and height). */
    public Rectangle getChartRect() {
        int w = getWidth();
        int h = getHeight();
        int left = (int) Math.round(w * panel.getMarginLeft() / 100.0);
        int right = w - (int) Math.round(w * panel.getMarginRight() / 100.0);
        int top = (int) Math.round(h * panel.getMarginTop() / 100.0);
        int bottom = h - (int) Math.round(h * panel.getMarginBottom() / 100.0);
        return new Rectangle(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
    }
}
