// Stand-in for a library-internal type: GMS DynamiteModule.VersionPolicy.IVersions. Signatures only, as the code uses them.
package modules;

import android.content.Context;

public interface ModuleVersionSource {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}
