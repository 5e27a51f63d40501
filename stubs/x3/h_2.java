// Stand-in for a library-internal type: Play services library version registry. Signatures only, as the code uses them.
package x3;

public class h_2 {
    private static final h_2 INSTANCE = new h_2();

    public static h_2 getInstance() {
        return INSTANCE;
    }

    public String a(String library) {
        return "UNKNOWN";
    }
}
