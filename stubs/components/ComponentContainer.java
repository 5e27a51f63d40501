// Stand-in for a library-internal type: firebase ComponentContainer. Signatures only, as the code uses them.
package components;

import java.util.Set;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    Set setOf(Class type);
}
