// Stand-in for a library-internal type: ZXing ReedSolomonException (obfuscated).
package d7;

public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }
}
