// Stand-in for a library-internal type: core graphics Insets. Signatures only, as the code uses them.
package graphics;

public final class Insets {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
