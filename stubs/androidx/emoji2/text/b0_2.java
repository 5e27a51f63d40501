// Stand-in for a library-internal type: emoji2 MetadataRepo. Signatures only, as the code uses them.
package androidx.emoji2.text;

import android.graphics.Typeface;

public class b0_2 {
    public final Typeface a;
    public final Object b;

    public b0_2(Typeface typeface, Object metadata) {
        this.a = typeface;
        this.b = metadata;
    }
}
