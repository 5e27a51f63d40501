// Stand-in for a library-internal type: androidx.core AutoScrollHelper.ClampedScroller. Signatures only, as the code uses them.
package androidx.core.widget;

public class a_2 {
    public long e;
    public long f;
    public long i;
    public float j;
    public int g;
    public int h;
    public float c;
    public float d;

    public boolean isFinished() {
        return true;
    }

    public float a(long now) {
        return 0.0f;
    }

    public int getDeltaX() {
        return g;
    }

    public int getDeltaY() {
        return h;
    }
}
