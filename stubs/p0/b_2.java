// Stand-in for a library-internal type: cardview CardViewDelegate. Signatures only, as the code uses them.
package p0;

public interface b_2 {
}
