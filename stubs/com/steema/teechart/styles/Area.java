// Stand-in for com.steema.teechart.styles.Area (TeeChart for Java; no jar is served): a line series
// with the area below it filled, with its area lines, gradient and transparency.
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Gradient;

public class Area extends Custom {

    private final ChartPen areaLines = new ChartPen();
    private final Gradient gradient = new Gradient();
    private int transparency;

    public Area(IBaseChart chart) {
        super(chart);
    }

    public ChartPen getAreaLines() {
        return areaLines;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }
}
