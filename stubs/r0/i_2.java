// Stand-in for a library-internal type: concurrent-futures CallbackToFutureAdapter.Completer
// (obfuscated). Signatures only.
package r0;

public class i_2 {
}
