// Stand-in for a library-internal type: GMS DynamiteModule.VersionPolicy.SelectionResult. Signatures only, as the code uses them.
package modules;

public final class ModuleLoadResult {
    public int localVersion;
    public int remoteVersion;
    public int selection;
}
