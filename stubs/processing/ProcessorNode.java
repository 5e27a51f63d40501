// Stand-in for a library-internal type: CameraX SurfaceProcessorNode. Signatures only, as the code uses them.
package processing;

import cameracore.OutputSurface;

public final class ProcessorNode {
    public Processor processor;

    public interface Processor {
        void provideSurface(OutputSurface output);
    }
}
