// Stand-in for a library-internal type: ML Kit ImageConvertUtils. Signatures only, as the code uses them.
package detection;

public final class JpegSupport {
    public static final JpegSupport INSTANCE = new JpegSupport();

    public static JpegSupport getInstance() {
        return INSTANCE;
    }
}
