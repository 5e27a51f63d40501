// Stand-in for a library-internal type: camera2 CameraCaptureSessionCompat base implementation
// (obfuscated), into which R8 also merged ZXing's GenericGFPoly (a polynomial over a GenericGF).
// Signatures only, as the code uses them (methods return plain defaults).
package a0;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class i_2 {
    /** The capture session, or the polynomial's field. */
    public final Object g;
    /** The handler wrapper, or the polynomial's coefficients (int[], highest degree first). */
    public final Object h;

    public i_2(CameraCaptureSession session, Object handlerWrapper) {
        this.g = session;
        this.h = handlerWrapper;
    }

    /** GenericGFPoly(field, coefficients). */
    public i_2(d7.a_2 field, int[] coefficients) {
        this.g = field;
        this.h = coefficients;
    }

    public int J(CaptureRequest captureRequest, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return 0;
    }

    public int n(ArrayList requests, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return 0;
    }

    /** Whether this is the zero polynomial. */
    public boolean A() {
        return false;
    }

    /** This polynomial times a scalar. */
    public i_2 B(int scalar) {
        return this;
    }

    /** The sum (xor) of this polynomial and another. */
    public i_2 k(i_2 other) {
        return this;
    }

    /** This polynomial evaluated at a. */
    public int q(int a) {
        return 0;
    }

    /** The coefficient of x^degree. */
    public int u(int degree) {
        return 0;
    }

    /** The degree. */
    public int v() {
        return 0;
    }
}
