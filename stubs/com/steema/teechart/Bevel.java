// Stand-in for com.steema.teechart.Bevel (TeeChart for Java; no jar is served): the outer bevel of
// a panel's border.
package com.steema.teechart;

public class Bevel {

    private BevelStyle outer = BevelStyle.RAISED;

    public void setOuter(BevelStyle outer) {
        this.outer = outer;
    }
}
