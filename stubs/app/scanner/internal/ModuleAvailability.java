// Stand-in for a library-internal type: ML Kit bundled-module check. Signatures only, as the code uses them.
package app.scanner.internal;

public final class ModuleAvailability {
    public static boolean isBundled() {
        return true;
    }
}
