// Stand-in for com.steema.teechart.drawing.ChartBrush (TeeChart for Java; no jar is served): the
// fill colour of a shape. Nothing is drawn.
package com.steema.teechart.drawing;

public class ChartBrush {

    private Color color = Color.WHITE;

    public void setColor(Color color) {
        this.color = color;
    }
}
