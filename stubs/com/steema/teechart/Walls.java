// Stand-in for com.steema.teechart.Walls (TeeChart for Java; no jar is served): the back wall of
// the plotting area.
package com.steema.teechart;

public class Walls {

    private final Wall back = new Wall();

    public Wall getBack() {
        return back;
    }
}
