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
    public static final Color BLUE = new Color(0xFF0000FF);
    public static final Color YELLOW = new Color(0xFFFFFF00);
    public static final Color GRAY = new Color(0xFF808080);
    public static final Color SILVER = new Color(0xFFC0C0C0);

    private final int argb;

    private Color(int argb) {
        this.argb = argb;
    }

    /** The colour of an Android ARGB int. */
    public static Color fromArgb(int argb) {
        return new Color(argb);
    }

    public static Color fromArgb(int alpha, int red, int green, int blue) {
        return new Color(((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF));
    }

    public int getRGB() {
        return argb;
    }

    public int getAlpha() {
        return (argb >>> 24) & 0xFF;
    }

    public int getRed() {
        return (argb >> 16) & 0xFF;
    }

    public int getGreen() {
        return (argb >> 8) & 0xFF;
    }

    public int getBlue() {
        return argb & 0xFF;
    }

    public Color transparentColor(int percent) {
        int alpha = Math.round(255 * (100 - Math.max(0, Math.min(100, percent))) / 100f);
        return fromArgb((alpha << 24) | (argb & 0x00FFFFFF));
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
