// Stand-in for a library-internal type: firebase JsonValueObjectEncoderContext. Signatures only, as the code uses them.
package json;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class JsonEncoderContext {
    public final Writer writer;

    public JsonEncoderContext(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
    }

    public JsonEncoderContext write(Object value) throws IOException {
        return this;
    }

    public void finish() throws IOException {
    }
}
