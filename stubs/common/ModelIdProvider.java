// Stand-in for a library-internal type: ML Kit model id provider. Signatures only, as the code uses them.
package common;

public final class ModelIdProvider {
    public static final ModelIdProvider INSTANCE = new ModelIdProvider();

    public static ModelIdProvider getInstance() {
        return INSTANCE;
    }

    public String getId(Object modelName) {
        return "";
    }
}
