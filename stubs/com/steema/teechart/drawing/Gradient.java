// Stand-in for com.steema.teechart.drawing.Gradient (TeeChart for Java; no jar is served): a
// gradient fill's colours, direction and visibility. Nothing is drawn.
package com.steema.teechart.drawing;

public class Gradient {

    private boolean visible;
    private GradientDirection direction = GradientDirection.VERTICAL;
    private Color startColor = Color.WHITE;
    private Color endColor = Color.BLACK;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDirection(GradientDirection direction) {
        this.direction = direction;
    }

    public void setStartColor(Color startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(Color endColor) {
        this.endColor = endColor;
    }
}
