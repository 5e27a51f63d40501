// Stand-in for a library-internal type: recyclerview ItemAnimator. Signatures only, as the code uses them.
package androidx.recyclerview.widget;

public abstract class m0_2 {
    public long getRemoveDuration() {
        return 120L;
    }

    public long getMoveDuration() {
        return 250L;
    }

    public long getAddDuration() {
        return 120L;
    }

    public long getChangeDuration() {
        return 250L;
    }
}
