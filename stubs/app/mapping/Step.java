// Stand-in for a library-internal type: firebase protobuf field tag. Signatures only, as the code uses them.
package app.mapping;

public final class Step {
    public final int tag;

    public Step(int tag) {
        this.tag = tag;
    }
}
