// Stand-in for a library-internal type: Guava ListenableFuture. Signatures only, as the code uses them.
package futures;

import java.util.concurrent.Future;

public interface PendingFuture extends Future<Object> {
}
