// Stand-in for com.steema.teechart.styles.Custom (TeeChart for Java; no jar is served): a series
// drawn as a line through its points, with the line's pen and fill brush.
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartPen;
import com.steema.teechart.drawing.Color;

public class Custom extends CustomPoint {

    private final ChartPen linePen = new ChartPen();
    private final ChartBrush brush = new ChartBrush();

    public Custom(IBaseChart chart) {
        super(chart);
        getPointer().setVisible(false);
    }

    public ChartPen getLinePen() {
        return linePen;
    }

    public ChartBrush getBrush() {
        return brush;
    }

    /** The series colour is also the colour of its line. */
    @Override
    public void setColor(Color color) {
        super.setColor(color);
        linePen.setColor(color);
    }
}
