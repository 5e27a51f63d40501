// Stand-in for a library-internal type: CameraX camera reopen task. Signatures only, as the code uses them.
package androidx.fragment.app;

public class h_2 {
    public boolean c;
    public Object e;
}
