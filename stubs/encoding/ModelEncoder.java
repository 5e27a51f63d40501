// Stand-in for a library-internal type: firebase ObjectEncoder. Signatures only, as the code uses them.
package encoding;

public interface ModelEncoder {
    void encode(Object model, Object output);
}
