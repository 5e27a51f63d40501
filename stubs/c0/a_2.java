// Stand-in for a library-internal type: CameraX defaults provider (obfuscated). Signatures only, as the code uses them.
package c0;

public final class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }
}
