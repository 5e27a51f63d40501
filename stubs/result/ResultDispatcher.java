// Stand-in for a library-internal type: core Consumer of a request result. Signatures only, as the code uses them.
package result;

public interface ResultDispatcher {
}
