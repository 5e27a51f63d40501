// Stand-in for a library-internal type: camera2 capture request queue. Signatures only, as the code uses them.
package camera;

import java.util.ArrayList;
import java.util.List;

public class PendingRequestQueue {
    public final Object lock = new Object();
    public final List pending = new ArrayList();

    public void submit(List requests) {
    }
}
