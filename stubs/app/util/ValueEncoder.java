// Stand-in for a library-internal type: firebase protobuf field descriptor. Signatures only, as the code uses them.
package app.util;

public final class ValueEncoder {
    public final int tag;

    public ValueEncoder(int tag) {
        this.tag = tag;
    }
}
