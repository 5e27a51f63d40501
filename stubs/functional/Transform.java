// Stand-in for a library-internal type: arch Function. Signatures only, as the code uses them.
package functional;

public interface Transform {
    Object apply(Object input);
}
