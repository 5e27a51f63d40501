// Stand-in for a library-internal type: GMS DynamiteModule.VersionPolicy. Signatures only, as the code uses them.
package modules;

import android.content.Context;

public interface ModuleLoader {
    ModuleLoadResult selectModule(Context context, String moduleId, ModuleVersionSource versions);
}
