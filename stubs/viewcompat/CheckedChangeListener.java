// Stand-in for a library-internal type: androidx.core ViewPropertyAnimatorCompat (named CheckedChangeListener by the decompiler).
package viewcompat;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.lang.ref.WeakReference;

/**
 * Stand-in for androidx.core's ViewPropertyAnimatorCompat, under the name the app code uses: a
 * property animation of one view (the action mode bar fading in and out).
 */
public final class CheckedChangeListener {
    public final WeakReference<View> view;

    public CheckedChangeListener(View view) {
        this.view = new WeakReference<>(view);
    }

    public CheckedChangeListener setAlpha(float alpha) {
        View target = this.view.get();
        if (target != null) {
            target.animate().alpha(alpha);
        }
        return this;
    }

    public CheckedChangeListener setListener(Animator.AnimatorListener listener) {
        View target = this.view.get();
        if (target != null) {
            target.animate().setListener(listener);
        }
        return this;
    }

    public void start() {
        View target = this.view.get();
        if (target != null) {
            target.animate().start();
        }
    }

    public void cancel() {
        View target = this.view.get();
        if (target != null) {
            ViewPropertyAnimator animator = target.animate();
            animator.cancel();
        }
    }
}
