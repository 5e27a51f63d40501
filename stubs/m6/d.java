// Stand-in for a library-internal type: ML Kit component. Signatures only, as the code uses them.
package m6;

public class d {
    public final Object a;

    public d(Object dependency) {
        this.a = dependency;
    }
}
