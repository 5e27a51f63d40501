// Stand-in for a library-internal type: accessibility/compat callback marker. Signatures only, as the code uses them.
package s1;

public interface a0_2 {
}
