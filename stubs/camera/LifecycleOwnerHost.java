// Stand-in for a library-internal type: lifecycle LifecycleOwner registry. Signatures only, as the code uses them.
package camera;

public interface LifecycleOwnerHost {
    void register(Object observer);
}
