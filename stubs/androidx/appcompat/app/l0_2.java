// Stand-in for a library-internal type: appcompat AppCompatDelegateImpl. Signatures only, as the code uses them.
package androidx.appcompat.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class l0_2 {
    public View A;
    public Object B;
    public Runnable C;
    public viewcompat.CheckedChangeListener D;
    public ViewGroup G;
    public Window q;
    public Object z;

    public void H() {
    }
}
