/*
 * Holds two attribute resource IDs as one shared constant array.
 */
package stream.state;

public abstract class StyleAttrs
{
	public static final int[] attrIds = new int[]{
		2130969521,
		2130969927
	};
}
