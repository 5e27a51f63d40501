// Stand-in for a library-internal type: a drawing invalidator. Signatures only, as the code uses them.
package drawing;

public class Invalidator {
    public boolean dirty;

    public void refresh() {
    }
}
