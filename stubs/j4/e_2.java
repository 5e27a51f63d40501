// Stand-in for a library-internal type: Play services DynamiteModule.VersionPolicy. Signatures only, as the code uses them.
package j4;

import android.content.Context;

public interface e_2 {
    d b(Context context, String name, c_2 versions);
}
