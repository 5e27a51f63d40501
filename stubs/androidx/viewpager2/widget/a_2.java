// Stand-in for a library-internal type: ACRA's oldest-first report comparator (merged, obfuscated).
package androidx.viewpager2.widget;

import java.io.File;
import java.util.Comparator;

public final class a_2 implements Comparator<File> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
