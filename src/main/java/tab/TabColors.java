package tab;

/**
 * Colour lists of a sliding tab strip, used in turn by tab position: indicator colours under the
 * selected tab and divider colours between the tabs.
 */
public class TabColors implements TabColorizer2 {
    /** Indicator colours of the strip (drawn under the selected tab). */
    public int[] colors = new int[]{0xFFAFAFAF};
    /** Indicator colours set through SlidingTabLayout.setSelectedIndicatorColors. */
    public int[] indicatorColors;
    public int[] dividerColors = new int[]{0x20000000};
}
