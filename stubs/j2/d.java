// Stand-in for a library-internal type: lifecycle-viewmodel ViewModelInitializer (obfuscated).
// Signatures only, as the code uses them.
package j2;

public final class d {
    private final Class clazz;
    private final Function initializer;

    /** The initializer's creation function (a Kotlin Function1, invoke obfuscated as b). */
    public interface Function {
        Object b(c_2 extras);
    }

    public d(Class clazz, Function initializer) {
        this.clazz = clazz;
        this.initializer = initializer;
    }

    public Class getClazz$lifecycle_viewmodel_release() {
        return clazz;
    }

    public Function getInitializer$lifecycle_viewmodel_release() {
        return initializer;
    }
}
