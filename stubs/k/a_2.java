// Stand-in for a library-internal type: arch Function. Signatures only, as the code uses them.
package k;

public interface a_2 {
    Object a_3(Object obj);
}
