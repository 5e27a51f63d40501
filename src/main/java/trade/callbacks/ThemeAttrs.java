/*
 * Holds twelve attribute resource IDs, in a fixed order, as one shared constant array.
 */
package trade.callbacks;

public abstract class ThemeAttrs {

	public static final int[] themeAttrIds = new int[] { 
			2130968641,
			2130969481, 
			2130969567, 
			2130969568, 
			2130969569, 
			2130969764, 
			2130969942, 
			2130969944,
			2130969960,
			2130970135,
			2130970136,
			2130970237
	};

}
