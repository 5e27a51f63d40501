// Stand-in for a library-internal type: CameraX SurfaceProcessor.
package processing;

import cameracore.OutputSurface;

/**
 * Camera pipeline: the surface processor a processing node hands each output surface to, so the
 * processor can draw its frames into it (CameraX's SurfaceProcessor, reached only from the camera
 * library's internals).
 */
public interface MessageHelper {

    void provideSurface(OutputSurface output);
}
