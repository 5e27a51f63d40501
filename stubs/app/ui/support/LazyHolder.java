// Stand-in for a library-internal type: ML Kit lazy singleton holder. Signatures only, as the code uses them.
package app.ui.support;

public final class LazyHolder {
    public static ServiceFactory instance;
}
