// Stand-in for a library-internal type (obfuscated; a callback interface app.obvanor.NavigationDispatcher
// implements, none of whose methods the code calls). Signatures only.
package ea;

public interface g_2 {
}
