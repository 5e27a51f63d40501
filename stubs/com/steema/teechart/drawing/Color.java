// Stand-in for com.steema.teechart.drawing.Color (TeeChart for Java, a commercial charting
// library; no jar is served): an ARGB colour value.
package com.steema.teechart.drawing;

public final class Color {

    public static final Color EMPTY = new Color(0x00000000);
    public static final Color TRANSPARENT = new Color(0x00FFFFFF);
    public static final Color WHITE = new Color(0xFFFFFFFF);
    public static final Color BLACK = new Color(0xFF000000);
    public static final Color RED = new Color(0xFFFF0000);
    public static final Color GREEN = new Color(0xFF008000);

    private final int argb;

    private Color(int argb) {
        this.argb = argb;
    }

    /** The colour of an Android ARGB int. */
    public static Color fromArgb(int argb) {
        return new Color(argb);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }

    @Override
    public String toString() {
        return String.format("#%08X", argb);
    }
}
