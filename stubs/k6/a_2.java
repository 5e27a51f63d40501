// Stand-in for a library-internal type: ML Kit component key. Signatures only, as the code uses them.
package k6;

public class a_2 {
}
