// Stand-in for a library-internal type: a registry of workers. Signatures only, as the code uses them.
package workers;

import java.util.AbstractMap;

public class WorkerRegistry {
    public AbstractMap entries;
}
