// Stand-in for a library-internal type: firebase OptionalProvider empty provider. Signatures only, as the code uses them.
package components;

public final class EmptyProvider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();
}
