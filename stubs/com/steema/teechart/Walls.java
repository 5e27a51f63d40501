// Stand-in for com.steema.teechart.Walls (TeeChart for Java; no jar is served): the walls of the
// plotting area.
package com.steema.teechart;

public class Walls {

    private final Wall back = new Wall();
    private final Wall left = new Wall();
    private final Wall bottom = new Wall();
    private boolean visible = true;

    public Wall getBack() {
        return back;
    }

    public Wall getLeft() {
        return left;
    }

    public Wall getBottom() {
        return bottom;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
