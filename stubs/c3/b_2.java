// Stand-in for a library-internal type: datatransport Encoding. Signatures only, as the code uses them.
package c3;

public class b_2 {
    public final String a;

    public b_2(String name) {
        this.a = name;
    }
}
