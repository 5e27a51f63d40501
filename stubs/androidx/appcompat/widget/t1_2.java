// Stand-in for a library-internal type: appcompat widget with a drawable state. Signatures only, as the code uses them.
package androidx.appcompat.widget;

public class t1_2 {
    public Object q;

    public void drawableStateChanged() {
    }
}
