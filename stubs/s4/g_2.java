// Stand-in for a library-internal type: Play services OnSuccessListener (obfuscated). Signatures only.
package s4;

public interface g_2 {
    void b(Object result);
}
