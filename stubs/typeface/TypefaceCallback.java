// Stand-in for a library-internal type: androidx.core font callback. Signatures only, as the code uses them.
package typeface;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypeface(Typeface typeface);
}
