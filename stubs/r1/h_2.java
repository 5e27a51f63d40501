// Stand-in for a library-internal type: core ContentInfoCompat builder (obfuscated). Signatures only.
package r1;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public class h_2 implements g_2 {
    public ClipData a;
    public int b;

    @Override
    public void setLinkUri(Uri uri) {
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @Override
    public l_2 a() {
        return new l_2(a, b);
    }
}
