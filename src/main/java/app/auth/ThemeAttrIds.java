/*
 * Holds three constant integer id arrays of one, eighteen and six entries, in a class with no
 * other members.
 */
package app.auth;

public abstract class ThemeAttrIds {
    public static final int[] firstAttrs = new int[] {2130968621};
    public static final int[] mainAttrs = new int[] {
            2130968804, 2130969060,
            2130969220, 2130969221,
            2130969222, 2130969223,
            2130969240, 2130969309,
            2130969310, 2130969311,
            2130969747, 2130969909,
            2130969910, 2130969911,
            2130969981, 2130969986,
            2130970212, 2130970228
    };
    public static final int[] colorAttrs = new int[] {
            2130969920, 2130969921,
            2130969922, 2130969923,
            2130969924, 2130969925
    };
}
