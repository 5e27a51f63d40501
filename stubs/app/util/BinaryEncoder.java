// Stand-in for the binary (protobuf) log encoder of Google's datatransport/Firelog library, which
// the app's FingerprintCallback (kind 3) configures; no jar is served. Signatures only.
package app.util;

import java.util.Map;

public class BinaryEncoder {
    public static final FallbackEncoder DEFAULT_FALLBACK_ENCODER = new FallbackEncoder();

    public Map objectEncoders;
    public Map valueEncoders;
    public Object fallbackEncoder;

    public byte[] encode(LogPayload payload) {
        return new byte[0];
    }
}
