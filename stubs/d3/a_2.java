// Stand-in for a library-internal type: datatransport CCTDestination. Signatures only, as the code uses them.
package d3;

import java.util.Collections;
import java.util.Set;

public class a_2 {
    public static final a_2 e = new a_2();

    public Set getSupportedEncodings() {
        return Collections.emptySet();
    }
}
