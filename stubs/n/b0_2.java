// Stand-in for a library-internal type: androidx.lifecycle MutableLiveData. Signatures only, as the code uses them.
package n;

public class b0_2 extends androidx.lifecycle.a0_2 {
}
