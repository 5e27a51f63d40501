// Stand-in for com.steema.teechart.Bevel (TeeChart for Java; no jar is served): the bevel styles of
// a panel's border.
package com.steema.teechart;

public class Bevel {

    private BevelStyle outer = BevelStyle.RAISED;
    private BevelStyle inner = BevelStyle.NONE;

    public BevelStyle getOuter() {
        return outer;
    }

    public void setOuter(BevelStyle outer) {
        this.outer = outer;
    }

    public BevelStyle getInner() {
        return inner;
    }

    public void setInner(BevelStyle inner) {
        this.inner = inner;
    }
}
