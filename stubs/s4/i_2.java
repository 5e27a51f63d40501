// Stand-in for a library-internal type: Play services Task (obfuscated). Signatures only.
package s4;

public abstract class i_2 {
}
