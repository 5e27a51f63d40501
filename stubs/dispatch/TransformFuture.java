// Stand-in for a library-internal type: CameraX FutureChain after a transform step. Signatures only.
package dispatch;

public class TransformFuture {
}
