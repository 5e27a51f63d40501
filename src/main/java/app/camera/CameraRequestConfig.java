/*
 * Accumulates capture-request options in one mutable option store: setOption maps each camera key
 * to an option and records it at REQUIRED priority, and getMutableConfig returns that same store.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;

import u.i0_2;

import x.d;
import x.x1_2;
import x.y1_2;
import x.z0_2;

public final class CameraRequestConfig implements i0_2 {
    public final y1_2 options = y1_2.o();

    public final void setOption(CaptureRequest.Key key,
                                   Object value) {
        z0_2 optionPriority = z0_2.REQUIRED;
        d option = PreferenceHolder.optionFor(key);
        options.r(option, optionPriority, value);
    }

    @Override
    public x1_2 getMutableConfig() {
        return options;
    }

}
