// Stand-in for a library-internal type: cardview RoundRectDrawableWithShadow padding. Signatures only, as the code uses them.
package p0;

public final class d {
    private d() {
    }

    public static float a(float elevation, float radius, boolean preventCornerOverlap) {
        return preventCornerOverlap ? (float) (elevation + (1 - Math.cos(Math.toRadians(45))) * radius) : elevation;
    }

    public static float b(float elevation, float radius, boolean preventCornerOverlap) {
        return preventCornerOverlap ? (float) (elevation * 1.5f + (1 - Math.cos(Math.toRadians(45))) * radius) : elevation * 1.5f;
    }
}
