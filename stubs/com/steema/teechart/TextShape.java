// Stand-in for com.steema.teechart.TextShape (TeeChart for Java; no jar is served): a box of text
// with its font, fill, border, place and visibility. Nothing is drawn.
package com.steema.teechart;

import com.steema.teechart.drawing.ChartBrush;
import com.steema.teechart.drawing.ChartFont;
import com.steema.teechart.drawing.ChartPen;

public class TextShape {

    private final ChartFont font = new ChartFont();
    private final ChartBrush brush = new ChartBrush();
    private final ChartPen pen = new ChartPen();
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

    public ChartPen getPen() {
        return pen;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public boolean getCustomPosition() {
        return customPosition;
    }

    public void setCustomPosition(boolean customPosition) {
        this.customPosition = customPosition;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
