// Stand-in for a library-internal type: ML Kit component. Signatures only, as the code uses them.
package l6;

public class b_2 {
    public final Object a;

    public b_2(Object dependency) {
        this.a = dependency;
    }
}
