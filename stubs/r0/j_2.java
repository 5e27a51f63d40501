// Stand-in for a library-internal type: concurrent-futures CallbackToFutureAdapter.Resolver
// (obfuscated). Signatures only.
package r0;

public interface j_2 {
    Object f(i_2 completer);
}
