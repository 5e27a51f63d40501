// Stand-in for a library-internal type: camera2 output size quirk filter. Signatures only, as the code uses them.
package app.camera.size;

import android.util.Size;

public interface SizeSelector {
    Size[] select(Size[] sizes, int format);
}
