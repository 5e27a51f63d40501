// Stand-in for a library-internal type: androidx.core TypefaceCompat. Signatures only, as the code uses them.
package fontbuild;

import android.content.Context;
import android.graphics.Typeface;

public final class TypefaceBuilder {
    public static final TypefaceBuilder impl = new TypefaceBuilder();

    public Typeface createFromFontResults(Context context, fontprovider.FontResult[] fonts, int style) {
        return null;
    }
}
