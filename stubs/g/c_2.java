// Stand-in for a library-internal type: appcompat dialog helper. Signatures only, as the code uses them.
package g;

public class c_2 {
    public void a() {
    }
}
