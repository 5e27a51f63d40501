// Stand-in for a library-internal type: androidx.core FontsContractCompat.FontInfo. Signatures only, as the code uses them.
package fontprovider;

import android.net.Uri;

public class FontResult {
    public int getResultCode() {
        return 1;
    }

    public Uri getUri() {
        return null;
    }
}
