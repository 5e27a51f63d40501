// Stand-in for a library-internal type: firebase Deferred.DeferredHandler. Signatures only, as the code uses them.
package components;

public interface ProviderHandler {
}
