// Stand-in for a library-internal type: CameraX PreviewView.StreamState. Signatures only, as the code uses them.
package stream.state;

public enum KnownSignature {
    IDLE,
    STREAMING
}
