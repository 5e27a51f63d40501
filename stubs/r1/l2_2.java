// Stand-in for a library-internal type: androidx.core WindowInsetsCompat. Signatures only, as the code uses them.
package r1;

public class l2_2 extends viewcompat.WindowInsetsCompat {
    public i2_2 a = new i2_2();

    public int getSystemWindowInsetTop() {
        return 0;
    }

    public int getSystemWindowInsetBottom() {
        return 0;
    }

    public int getSystemWindowInsetLeft() {
        return 0;
    }

    public int getSystemWindowInsetRight() {
        return 0;
    }

    public boolean isConsumed() {
        return false;
    }
}
