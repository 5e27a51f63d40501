// Stand-in for a library-internal type: GMS module continuation (obfuscated). Signatures only.
package x4;

public interface c_2 {
}
