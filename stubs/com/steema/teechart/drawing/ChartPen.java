// Stand-in for com.steema.teechart.drawing.ChartPen (TeeChart for Java; no jar is served): the
// colour, width and visibility of a line. Nothing is drawn.
package com.steema.teechart.drawing;

public class ChartPen {

    private Color color = Color.BLACK;
    private int width = 1;
    private boolean visible = true;

    public void setColor(Color color) {
        this.color = color;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
