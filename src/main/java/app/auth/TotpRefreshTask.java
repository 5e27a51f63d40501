package app.auth;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks on the main thread while the PIN list shows: every tick reports how much of the current
 * time step is left, and a change of step. Setting stopped ends the ticking for good.
 */
public final class TotpRefreshTask implements Runnable {
    private static final long TICK_MILLIS = 100L;

    public final TotpCounter counter;
    public final TotpClock clock;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RefreshCallback callback;
    public boolean stopped;
    public long lastSeenCounterValue = Long.MIN_VALUE;

    public TotpRefreshTask(TotpCounter counter, TotpClock clock) {
        this.counter = counter;
        this.clock = clock;
    }

    @Override
    public void run() {
        if (this.stopped) {
            return;
        }
        long nowMillis = this.clock.currentTimeMillis();
        long nowSeconds = nowMillis / 1000L;
        long value = this.counter.getValueAtTime(nowSeconds);
        long stepMillis = this.counter.timeStep * 1000L;
        long nextStepMillis = this.counter.getValueStartTime(value + 1) * 1000L;
        double phase = (double) (nextStepMillis - nowMillis) / stepMillis;
        if (this.callback != null) {
            if (value != this.lastSeenCounterValue) {
                this.lastSeenCounterValue = value;
                this.callback.onTotpCounterValueChanged();
            }
            this.callback.onTotpCountdown(phase);
        }
        this.handler.postDelayed(this, TICK_MILLIS);
    }
}
