// Stand-in for com.steema.teechart.styles.Bar (TeeChart for Java; no jar is served): a bar series,
// with its bar border pen and bar width (percent of the room per bar).
package com.steema.teechart.styles;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.drawing.ChartPen;

public class Bar extends Series {

    private final ChartPen pen = new ChartPen();
    private int barWidthPercent = 70;

    public Bar(IBaseChart chart) {
        super(chart);
        getMarks().setVisible(true);
    }

    public ChartPen getPen() {
        return pen;
    }

    public void setBarWidthPercent(int barWidthPercent) {
        this.barWidthPercent = barWidthPercent;
    }
}
