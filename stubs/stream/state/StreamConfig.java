// Stand-in for a library-internal type: CameraX PreviewViewImplementation. Signatures only, as the code uses them.
package stream.state;

public abstract class StreamConfig {
}
