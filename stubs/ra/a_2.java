// Stand-in for a library-internal type: a Kotlin coroutines callback interface that R8 merged into
// app.callback.ResponseDispatcher (obfuscated). Signatures only: the code calls no member of it.
package ra;

public interface a_2 {
}
