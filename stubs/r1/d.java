// Stand-in for a library-internal type: a core (androidx.core.view) callback interface that R8
// merged into app.callback.ResponseDispatcher (obfuscated). Signatures only: the code calls no
// member of it.
package r1;

public interface d {
}
