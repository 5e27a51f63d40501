// Stand-in for a library-internal type: CameraX pending future value. Signatures only, as the code uses them.
package cameracore;

public class PendingValue {
}
