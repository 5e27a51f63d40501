// Stand-in for a library-internal type: ML Kit component. Signatures only, as the code uses them.
package s6;

public class c_2 {
    public final m6.h_2 a;

    public c_2(m6.h_2 context) {
        this.a = context;
    }
}
