// Stand-in for a library-internal type: CameraX PreviewView implementation holder. Signatures only, as the code uses them.
package preview;

public final class PreviewHolder {
    public TexturePreview preview;
}
