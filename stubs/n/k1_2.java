// Stand-in for a library-internal type: Camera2 CaptureSessionRepository. Signatures only, as the code uses them.
package n;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class k1_2 {
    public final Object b = new Object();
    public final LinkedHashSet e = new LinkedHashSet();

    public ArrayList i() {
        return new ArrayList(e);
    }
}
