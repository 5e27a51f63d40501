// Stand-in for a library-internal type: recyclerview DefaultItemAnimator MoveInfo. Signatures only, as the code uses them.
package androidx.recyclerview.widget;

public class j_2 {
    public h1_2 a;
}
