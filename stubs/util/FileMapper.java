// Stand-in for a library-internal type: core TypefaceCompatUtil.mmap. Signatures only, as the code uses them.
package util;

import android.content.Context;
import android.net.Uri;

import java.nio.MappedByteBuffer;

public final class FileMapper {
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        return null;
    }
}
