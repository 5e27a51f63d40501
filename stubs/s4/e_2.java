// Stand-in for a library-internal type: Play services OnCompleteListener (obfuscated). Signatures only.
package s4;

public interface e_2 {
    void h(i_2 task);
}
