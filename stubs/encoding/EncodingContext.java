// Stand-in for a library-internal type: firebase ObjectEncoderContext. Signatures only, as the code uses them.
package encoding;

public abstract class EncodingContext {
}
