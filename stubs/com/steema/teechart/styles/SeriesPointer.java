// Stand-in for com.steema.teechart.styles.SeriesPointer (TeeChart for Java; no jar is served): the
// marker drawn at each point of a series: style, size, fill and visibility. Nothing is drawn.
package com.steema.teechart.styles;

import com.steema.teechart.drawing.ChartBrush;

public class SeriesPointer {

    private final ChartBrush brush = new ChartBrush();
    private PointerStyle style = PointerStyle.RECTANGLE;
    private int horizSize = 4;
    private int vertSize = 4;
    private boolean visible = true;

    public ChartBrush getBrush() {
        return brush;
    }

    public void setStyle(PointerStyle style) {
        this.style = style;
    }

    public void setHorizSize(int horizSize) {
        this.horizSize = horizSize;
    }

    public void setVertSize(int vertSize) {
        this.vertSize = vertSize;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
