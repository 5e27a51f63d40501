// Stand-in for a library-internal type: CameraX TargetConfig option keys (obfuscated). Signatures
// only.
package b0;

public final class n_2 {
    public static final x.d b = null;
    public static final x.d c = null;
}
