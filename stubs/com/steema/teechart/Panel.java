// Stand-in for com.steema.teechart.Panel (TeeChart for Java; no jar is served): the chart's
// background panel: colour, gradient, bevel, border and the margins (percent of the chart's size)
// around the plotting area.
package com.steema.teechart;

import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;

public class Panel {

    private final Gradient gradient = new Gradient();
    private final Bevel bevel = new Bevel();
    private Color color = Color.WHITE;
    private int borderRound;
    private boolean backImage = true;
    private double marginLeft = 3.0;
    private double marginTop = 4.0;
    private double marginRight = 3.0;
    private double marginBottom = 4.0;

    public Gradient getGradient() {
        return gradient;
    }

    public Bevel getBevel() {
        return bevel;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setBorderRound(int borderRound) {
        this.borderRound = borderRound;
    }

    /** Drops the background image. */
    public void backImageClear() {
        backImage = false;
    }

    public double getMarginLeft() {
        return marginLeft;
    }

    public double getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(double marginTop) {
        this.marginTop = marginTop;
    }

    public double getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(double marginRight) {
        this.marginRight = marginRight;
    }

    public double getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(double marginBottom) {
        this.marginBottom = marginBottom;
    }
}
