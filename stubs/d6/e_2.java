// Stand-in for a library-internal type: Firebase ObjectEncoderContext. Signatures only, as the code uses them.
package d6;

public interface e_2 {
}
