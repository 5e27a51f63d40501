// Stand-in for a library-internal type: a Firebase components callback interface that R8 merged
// into app.callback.ResponseDispatcher (obfuscated). Signatures only: the code calls no member of it.
package s9;

public interface h_2 {
}
