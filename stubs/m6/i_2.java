// Stand-in for a library-internal type: ML Kit component key. Signatures only, as the code uses them.
package m6;

public class i_2 {
}
