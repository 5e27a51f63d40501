// Stand-in for a library-internal type: ML Kit barcode options converter. Signatures only, as the code uses them.
package scanner;

public final class OptionsConverter {
    private OptionsConverter() {
    }

    public static Object convert(Object options) {
        return options;
    }
}
