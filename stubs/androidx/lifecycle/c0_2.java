// Stand-in for a library-internal type: androidx.lifecycle MutableLiveData. Signatures only, as the code uses them.
package androidx.lifecycle;

public class c0_2 extends a0_2 {
    public Object getValue() {
        return value == k ? null : value;
    }

    public void h(Object newValue) {
        setValue(newValue);
    }
}
