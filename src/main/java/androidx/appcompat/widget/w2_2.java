package androidx.appcompat.widget;

import android.view.View;
import android.widget.EditText;

import app.AppContext;
import app.obvanor.NewsListFragment;

/**
 * The focus listener of the news search box (kind 1): the box is emptied for a new code when it
 * takes focus, and the keyboard closes when it loses it.
 */
public final class w2_2 implements View.OnFocusChangeListener {
    public final int f;
    public final Object g;

    public w2_2(Object owner, int kind) {
        this.f = kind;
        this.g = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.f) {
            default: {
                NewsListFragment fragment = (NewsListFragment) this.g;
                if (hasFocus) {
                    if (fragment.searchEditText != null) {
                        fragment.searchEditText.setText("");
                    }
                } else if (view instanceof EditText) {
                    AppContext.hideKeyboard((EditText) view);
                }
                return;
            }
        }
    }
}
