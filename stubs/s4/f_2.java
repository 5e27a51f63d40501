// Stand-in for a library-internal type: Play services OnFailureListener (obfuscated). Signatures only.
package s4;

public interface f_2 {
    void d(Exception error);
}
