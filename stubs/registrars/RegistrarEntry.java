// Stand-in for a library-internal type: firebase ComponentDiscovery registrar name. Signatures only, as the code uses them.
package registrars;

public final class RegistrarEntry {
    public final String className;

    public RegistrarEntry(String className) {
        this.className = className;
    }
}
