// Stand-in for com.steema.teechart.Wall (TeeChart for Java; no jar is served): one wall of the
// plotting area: colour and gradient.
package com.steema.teechart;

import com.steema.teechart.drawing.Color;
import com.steema.teechart.drawing.Gradient;

public class Wall {

    private final Gradient gradient = new Gradient();
    private Color color = Color.WHITE;

    public Gradient getGradient() {
        return gradient;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
