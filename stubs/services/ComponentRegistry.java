// Stand-in for a library-internal type: ML Kit MlKitContext. Signatures only, as the code uses them.
package services;

public final class ComponentRegistry {
    public static final ComponentRegistry INSTANCE = new ComponentRegistry();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public <T> T get(Class<T> type) {
        return null;
    }
}
