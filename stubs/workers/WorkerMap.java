// Stand-in for a library-internal type: a map of workers. Signatures only, as the code uses them.
package workers;

import java.util.HashMap;

public class WorkerMap extends HashMap {
}
