// Stand-in for a library-internal type: appcompat popup menu listener. Signatures only, as the code uses them.
package androidx.appcompat.widget;

public interface g2_2 {
}
