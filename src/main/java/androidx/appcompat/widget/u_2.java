package androidx.appcompat.widget;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.adapter.KeyValueViewHolder;

/**
 * The layout listener of a key/value row (kind 7): once the value label has its width, the input
 * under it takes the same width, and the listener removes itself.
 */
public final class u_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int f;
    public final Object g;

    public u_2(Object owner, int kind) {
        this.f = kind;
        this.g = owner;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.f) {
            default: {
                KeyValueViewHolder holder = (KeyValueViewHolder) this.g;
                int width = holder.valueView.getWidth();
                if (width <= 0) {
                    return;
                }
                holder.valueView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (holder.valueEditText != null) {
                    ViewGroup.LayoutParams params = holder.valueEditText.getLayoutParams();
                    if (params != null && params.width != width) {
                        params.width = width;
                        holder.valueEditText.setLayoutParams(params);
                    }
                }
                return;
            }
        }
    }
}
