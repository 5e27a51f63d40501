// Stand-in for a library-internal type: firebase OptionalProvider. Signatures only, as the code uses them.
package components;

public final class PendingProvider {
    public Object delegate = EmptyProvider.INSTANCE;
    public ProviderHandler handler;
}
