// Stand-in for a library-internal type: emoji2 MetadataListReader. Signatures only, as the code uses them.
package util;

import java.nio.MappedByteBuffer;

public final class MetadataReader {
    public static <T> T read(MappedByteBuffer buffer) {
        return null;
    }
}
