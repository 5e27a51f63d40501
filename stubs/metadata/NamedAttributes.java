// Stand-in for a library-internal type: firebase/ML Kit metadata holder. Signatures only, as the code uses them.
package metadata;

import java.util.Map;

public final class NamedAttributes {
    public final Map attributes;
    public final String name;

    public NamedAttributes(Map attributes, String name) {
        this.attributes = attributes;
        this.name = name;
    }
}
