// Stand-in for a library-internal type: Play services DynamiteModule.VersionPolicy.IVersions. Signatures only, as the code uses them.
package j4;

import android.content.Context;

public interface c_2 {
    int a(Context context, String name);

    int b(Context context, String name, boolean remote);
}
