// Stand-in for a library-internal type: androidx.activity ComponentActivity helper. Signatures only, as the code uses them.
package androidx.activity;

public class l_2 {
    public static void a(l_2 target) {
    }
}
