package app.dispatch;

import app.callback.ResponseDispatcher;

/**
 * Hands a loaded value to the dispatcher that waits for it, on the handler it was posted to (kind
 * 19: a font that finished loading).
 */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final ResponseDispatcher dispatcher;
    public final Object value;

    public TaggedRunnable(int kind, ResponseDispatcher dispatcher, Object value) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // The dispatcher keeps what was loaded as its target for the step that reads it.
                this.dispatcher.target = this.value;
                return;
        }
    }
}
