// Stand-in for a library-internal type: androidx.lifecycle LiveData. Signatures only, as the code uses them.
package androidx.lifecycle;

public class a0_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;
    public volatile Object value = k;

    public void setValue(Object value) {
        this.value = value;
    }
}
