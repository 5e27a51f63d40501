// Stand-in for a library-internal type: CameraX PreviewView's OnFrameUpdateListener holder
// (obfuscated). Signatures only, as the code uses them.
package k0;

public class e_2 {
}
