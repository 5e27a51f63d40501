// Stand-in for a library-internal type: CameraX SurfaceEdge target. Signatures only, as the code uses them.
package processing;

public abstract class OutputTarget {
    public abstract int getTargets();
}
