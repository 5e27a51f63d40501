// Stand-in for a library-internal type: ML Kit logged barcode options. Signatures only, as the code uses them.
package logging;

public final class OptionsRecord {
    public final Object options;

    public OptionsRecord(Object options) {
        this.options = options;
    }
}
