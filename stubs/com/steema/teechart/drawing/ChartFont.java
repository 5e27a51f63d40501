// Stand-in for com.steema.teechart.drawing.ChartFont (TeeChart for Java; no jar is served): the
// size and colour of a text. Nothing is drawn.
package com.steema.teechart.drawing;

public class ChartFont {

    private int size = 8;
    private Color color = Color.BLACK;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
