// Stand-in for a library-internal type: core WindowInsetsCompat. Signatures only, as the code uses them.
package viewcompat;

import graphics.Insets;

public class WindowInsetsCompat {
    public Impl impl = new Impl();

    public static class Impl {
        public Insets getInsets(int typeMask) {
            return new Insets();
        }
    }
}
