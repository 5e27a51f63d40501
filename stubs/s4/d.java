// Stand-in for a library-internal type: Play services OnCanceledListener (obfuscated). Signatures only.
package s4;

public interface d {
    void a();
}
