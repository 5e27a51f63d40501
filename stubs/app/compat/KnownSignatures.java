// Stand-in for a library-internal type: GMS known Google certificates. Signatures only, as the code uses them.
package app.compat;

public final class KnownSignatures {
    public static final KnownSignature[] ALL = new KnownSignature[]{new KnownSignature()};
}
