/*
 * Text watcher whose behaviour is picked by kind. Kind 0 mirrors typed text into an order
 * fragment's hit-ticks field, and any other kind stores the edited value into a key-value row's
 * entry.
 */
package hk.com.lanberel.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import app.adapter.KeyValueViewHolder;

public final class ConditionTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;
    /**
     * Set while a change is being handled, so a nested call returns at once instead of recursing.
     */
    public boolean busy;

    public ConditionTextWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.busy = false;
    }

    @Override
    public void afterTextChanged(Editable ed) {
        Object tag = this.target;
        switch (kind) {
            case 0:
                if (!this.busy) {
                    this.busy = true;
                    OrderInputFragment2 fragment = (OrderInputFragment2) tag;
                    // setText fires the text watchers on hitTicksEditText. If this watcher is
                    // among them, busy stops the nested call. The cursor is then moved to the end
                    // of the text.
                    fragment.hitTicksEditText.setText(ed.toString());
                    fragment.hitTicksEditText.setSelection(fragment.hitTicksEditText.getText().length());

                    this.busy = false;
                }
                return;
            default:
                if (!this.busy) {
                    this.busy = true;
                    this.busy = false;
                    // Copies the edited text into the holder's entry on every change.
                    KeyValueViewHolder holder = (KeyValueViewHolder) tag;
                    String value = holder.valueEditText.getText().toString();
                    holder.entry.value = value;
                }
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
