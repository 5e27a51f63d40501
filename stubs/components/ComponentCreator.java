// Stand-in for a library-internal type: firebase ComponentFactory. Signatures only, as the code uses them.
package components;

public interface ComponentCreator {
    Object createComponent(ComponentContainer container);
}
