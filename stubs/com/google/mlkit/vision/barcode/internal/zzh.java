// Stand-in for com.google.mlkit.vision.barcode.internal.zzh, the ML Kit barcode scanner client
// (ML Kit; no jar is served). Only library-internal branches reach into it: the camera analyzer
// checks whether it is closed and runs detection through its model task on its executor, with its
// cancellation token. The scanner is a device: the stand-in holds the executor and closed state,
// and runs detection only when a model task has been given to it (field c).
package com.google.mlkit.vision.barcode.internal;

import java.io.Closeable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.scanner.TabSelectRunnable;

public class zzh implements TabSelectRunnable, Closeable {

    /** The key of the default scanner options in the component cache (obfuscated name kept as read). */
    public static final Object i = new Object();

    /** Whether the scanner is closed (obfuscated name kept as read). */
    public final AtomicBoolean b = new AtomicBoolean();
    /** The detection model task (obfuscated name kept as read); none until the library gives one. */
    public ModelTask c;
    /** The source of the cancellation token of the running detections (obfuscated name kept as read). */
    public final CancellationSource d = new CancellationSource();
    /** The executor detection runs on (obfuscated name kept as read). */
    public final Executor e;

    private final Object provider;
    private final Object firelog;

    public zzh(Object provider, Executor executor, Object firelog) {
        this.provider = provider;
        this.e = executor;
        this.firelog = firelog;
    }

    /** Closes the scanner: later detections fail and running ones are cancelled. */
    @Override
    public void close() {
        if (b.getAndSet(true)) {
            return;
        }
        d.cancel();
    }

    /** Runs a detection after the model is loaded and gives its pending result (obfuscated name kept as called). */
    public interface ModelTask {
        <T> T a(Executor executor, Object callable, Object cancellationToken);
    }

    /** Hands out the token that cancels the running detections. */
    public static final class CancellationSource {
        private final Token token = new Token();

        public Token getToken() {
            return token;
        }

        public void cancel() {
            token.cancelled = true;
        }
    }

    /** Tells a detection whether it was cancelled. */
    public static final class Token {
        volatile boolean cancelled;

        public boolean isCancellationRequested() {
            return cancelled;
        }
    }
}
