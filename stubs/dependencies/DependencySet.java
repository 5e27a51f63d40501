// Stand-in for a library-internal type: ML Kit set of dependencies. Signatures only, as the code uses them.
package dependencies;

import java.util.Set;

public final class DependencySet {
    public final Set markers;

    public DependencySet(Set markers) {
        this.markers = markers;
    }
}
