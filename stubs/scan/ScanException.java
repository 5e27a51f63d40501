// Stand-in for a library-internal type: ZXing NotFoundException. Signatures only, as the code uses them.
package scan;

public class ScanException extends Exception {
    public ScanException() {
    }
}
