// Stand-in for androidx.camera.view.ScreenFlashView (CameraX view library; no jar is served). Only
// library-internal camera branches name it: the white overlay a PreviewView shows for a front
// flash, a plain View here.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScreenFlashView extends View {

    public ScreenFlashView(Context context) {
        super(context);
    }

    public ScreenFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
