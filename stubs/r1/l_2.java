// Stand-in for a library-internal type: core ContentInfoCompat (obfuscated). Signatures only.
package r1;

import android.content.ClipData;

public class l_2 {
    public final ClipData clip;
    public final int source;

    public l_2(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }
}
