// Stand-in for a library-internal type: Guava ListenableFuture as bundled by CameraX (obfuscated).
// Signatures only.
package a6;

public interface a_2 {
}
