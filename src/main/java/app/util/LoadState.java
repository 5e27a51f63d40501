package app.util;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether a model has been loaded; set once the load has run.
 */
public final class LoadState {
    public final AtomicBoolean loaded = new AtomicBoolean(false);
}
