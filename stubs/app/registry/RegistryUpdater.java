// Stand-in for a library-internal type: GMS registry update callback. Signatures only, as the code uses them.
package app.registry;

public final class RegistryUpdater {
    public final int kind;

    public RegistryUpdater(int kind) {
        this.kind = kind;
    }
}
