// Stand-in for a library-internal type: Firebase ComponentFactory. Signatures only, as the code uses them.
package b6;

public interface e_2 {
    Object g(w_2 container);
}
