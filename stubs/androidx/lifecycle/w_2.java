// Stand-in for a library-internal type: androidx.lifecycle LifecycleRegistry. Signatures only, as the code uses them.
package androidx.lifecycle;

public class w_2 {
    public m_2 last;

    public void e(m_2 event) {
        this.last = event;
    }
}
