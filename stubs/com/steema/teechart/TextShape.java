// Stand-in for com.steema.teechart.TextShape (TeeChart for Java; no jar is served): a box of text
// with its font, fill, place and visibility. Nothing is drawn.
package com.steema.teechart;

import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartFont;

public class TextShape {

    private final ChartFont font = new ChartFont();
    private final ChartBrush brush = new ChartBrush();
    private String text = "";
    private boolean visible = true;
    private boolean transparent;
    private boolean customPosition;
    private int left;
    private int top;

    public ChartFont getFont() {
        return font;
    }

    public ChartBrush getBrush() {
        return brush;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public void setCustomPosition(boolean customPosition) {
        this.customPosition = customPosition;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
