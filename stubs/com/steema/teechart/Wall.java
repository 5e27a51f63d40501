// Stand-in for com.steema.teechart.Wall (TeeChart for Java; no jar is served): one wall of the
// plotting area: colour, gradient and visibility.
package com.steema.teechart;

import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;

public class Wall {

    private final Gradient gradient = new Gradient();
    private Color color = Color.WHITE;
    private boolean visible = true;

    public Gradient getGradient() {
        return gradient;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
