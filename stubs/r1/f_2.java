// Stand-in for a library-internal type: core ContentInfoCompat API 31 builder (obfuscated).
// Signatures only.
package r1;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public class f_2 implements g_2 {
    public final ClipData clip;
    public final int source;

    public f_2(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }

    @Override
    public void setLinkUri(Uri uri) {
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @Override
    public l_2 a() {
        return new l_2(clip, source);
    }
}
