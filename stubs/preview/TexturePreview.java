// Stand-in for a library-internal type: CameraX TextureViewImplementation. Signatures only, as the code uses them.
package preview;

public final class TexturePreview {
    public Object pendingRelease;
}
