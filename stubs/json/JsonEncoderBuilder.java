// Stand-in for a library-internal type: firebase JsonDataEncoderBuilder. Signatures only, as the code uses them.
package json;

import java.util.HashMap;

public final class JsonEncoderBuilder {
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
