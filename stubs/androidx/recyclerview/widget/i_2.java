// Stand-in for a library-internal type: recyclerview DefaultItemAnimator ChangeInfo. Signatures only, as the code uses them.
package androidx.recyclerview.widget;

public class i_2 {
    public h1_2 a;
    public h1_2 b;
}
