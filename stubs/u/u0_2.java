// Stand-in for a library-internal type: CameraX config provider entry (obfuscated). Signatures only, as the code uses them.
package u;

public final class u0_2 {
    public final Object provider;
    public final int kind;

    public u0_2(Object provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }
}
