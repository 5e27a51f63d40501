// Stand-in for a library-internal type: core FontRequestWorker.TypefaceResult. Signatures only, as the code uses them.
package font;

public final class LoadResult {
    public int code;
    public Object value;
}
