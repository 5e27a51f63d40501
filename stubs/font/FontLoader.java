// Stand-in for a library-internal type: androidx.core font request loader. Signatures only, as the code uses them.
package font;

public class FontLoader {
    public Object callback;
}
