// Stand-in for a library-internal type: appcompat MenuBuilder batching. Signatures only, as the code uses them.
package support;

public interface BatchingMenu {
    void startDispatchingItemsChanged();

    void stopDispatchingItemsChanged();
}
