// Stand-in for a library-internal type: androidx.core WindowInsetsCompat.Impl. Signatures only, as the code uses them.
package r1;

public class i2_2 {
    public i1.c_2 f(int typeMask) {
        return i1.c_2.e;
    }

    public i1.c_2 j() {
        return i1.c_2.e;
    }

    public l2_2 c() {
        return new l2_2();
    }
}
