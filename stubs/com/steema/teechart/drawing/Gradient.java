// Stand-in for com.steema.teechart.drawing.Gradient (TeeChart for Java; no jar is served): a
// gradient fill's colours, direction and visibility. Nothing is drawn.
package com.steema.teechart.drawing;

public class Gradient {

    private boolean visible;
    private GradientDirection direction = GradientDirection.VERTICAL;
    private Color startColor = Color.WHITE;
    private Color middleColor = Color.EMPTY;
    private Color endColor = Color.BLACK;
    private int transparency;

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public GradientDirection getDirection() {
        return direction;
    }

    public void setDirection(GradientDirection direction) {
        this.direction = direction;
    }

    public Color getStartColor() {
        return startColor;
    }

    public void setStartColor(Color startColor) {
        this.startColor = startColor;
    }

    public Color getMiddleColor() {
        return middleColor;
    }

    public void setMiddleColor(Color middleColor) {
        this.middleColor = middleColor;
    }

    public Color getEndColor() {
        return endColor;
    }

    public void setEndColor(Color endColor) {
        this.endColor = endColor;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }
}
