// Stand-in for a library-internal type: camera2 compat handler holder. Signatures only, as the code uses them.
package cameracompat;

import android.os.Handler;

public final class HandlerHolder {
    public Handler handler;
}
