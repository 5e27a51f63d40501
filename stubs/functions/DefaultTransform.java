// Stand-in for a library-internal type: CameraX identity Function. Signatures only, as the code uses them.
package functions;

import functional.Transform;

public class DefaultTransform implements Transform {
    @Override
    public Object apply(Object input) {
        return input;
    }
}
