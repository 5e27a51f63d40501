// Stand-in for a library-internal type: appcompat Toolbar menu item click listener. Signatures only, as the code uses them.
package androidx.appcompat.widget;

public class t3_2 implements q_2 {
    public Toolbar f;
}
