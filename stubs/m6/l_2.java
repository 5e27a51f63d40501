// Stand-in for a library-internal type: ML Kit component registry. Signatures only, as the code uses them.
package m6;

public class l_2 {
}
