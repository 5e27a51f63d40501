// Stand-in for a library-internal type: core ContentInfoCompat.BuilderCompat (obfuscated).
// Signatures only.
package r1;

import android.net.Uri;
import android.os.Bundle;

public interface g_2 {
    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    l_2 a();
}
