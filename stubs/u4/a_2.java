// Stand-in for a library-internal type: material AnimationUtils. Signatures only, as the code uses them.
package u4;

public final class a_2 {
    private a_2() {
    }

    public static int c(int start, float fraction, int end) {
        return start + Math.round(fraction * (end - start));
    }
}
