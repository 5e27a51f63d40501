// Stand-in for a library-internal type: ML Kit Barcode. Signatures only, as the code uses them.
package barcode;

public class Barcode {
    public String rawValue;

    public String getRawValue() {
        return rawValue;
    }
}
