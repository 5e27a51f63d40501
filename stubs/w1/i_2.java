// Stand-in for a library-internal type: core InputContentInfoCompat (obfuscated). Signatures only.
package w1;

import android.content.ClipDescription;
import android.net.Uri;

public class i_2 {
    public final Impl a = new Impl();
    public ClipDescription description;
    public Uri contentUri;
    public Uri linkUri;

    public ClipDescription getDescription() {
        return description;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public Uri getLinkUri() {
        return linkUri;
    }

    public static class Impl {
        public void a() {
        }

        /**
         * Always null, unlike the real class on API 25+.
         */
        public Object getInputContentInfo() {
            return null;
        }
    }
}
