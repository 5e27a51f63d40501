// Stand-in for a library-internal type: appcompat ActionMenuView.OnMenuItemClickListener. Signatures only, as the code uses them.
package androidx.appcompat.widget;

public interface q_2 {
}
