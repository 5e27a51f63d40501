// Stand-in for a library-internal type: Firebase component registrar configuration. Signatures only, as the code uses them.
package w9;

public class b_2 {
}
