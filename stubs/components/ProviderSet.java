// Stand-in for a library-internal type: Firebase components LazySet. Signatures only, as the code uses them.
package components;

import java.util.Set;

public class ProviderSet {
    public Set<Object> values;
    public Set<Object> providers;
}
