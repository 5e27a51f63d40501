// Stand-in for a library-internal type: Firebase inject Provider. Signatures only, as the code uses them.
package inject;

public interface ValueProvider {
    Object get();
}
