/*
 * Holds two public constant arrays of attribute resource ids for styleable lookups. The class is
 * abstract and has only static fields, so it is never instantiated.
 */
package app.styleables;

/** Attribute id arrays of styleables.
 *
 */
public abstract class StyleableIds {

    public static final int[] firstAttrs = new int[]
            {
                    2130969572,
                    2130970017
            };

    public static final int[] styleableAttrs = new int[]
            {
                    16842931,
                    2130969584,
                    2130969585,
                    2130969586,
                    2130969638,
                    2130969649,
                    2130969650
            };
}
