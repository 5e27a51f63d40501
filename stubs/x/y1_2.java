// Stand-in for a library-internal type: CameraX MutableOptionsBundle (obfuscated). Signatures only, as the code uses them.
package x;

import java.util.HashMap;

public class y1_2 implements x1_2 {
    public final HashMap options = new HashMap();

    public static y1_2 o() {
        return new y1_2();
    }

    @Override
    public Object f(Object option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return options.get(option);
    }

    public void q(Object option, Object value) {
        options.put(option, value);
    }

    public void r(Object option, z0_2 priority, Object value) {
        options.put(option, value);
    }
}
