package app.auth;

/**
 * Keeps the PIN list in step with time: the countdown arcs follow the phase of the current time
 * step, and the codes are reloaded when a new step begins or an import has finished.
 */
public final class RefreshCallback {
    public final PinListFragment fragment;

    public RefreshCallback(PinListFragment fragment) {
        this.fragment = fragment;
    }

    /** phase: the share of the current step still to run, from 1.0 down to 0.0. */
    public void onTotpCountdown(double phase) {
        if (this.fragment.isAdded() && PinListFragment.listView != null) {
            this.fragment.updateCountdown(phase);
        }
    }

    public void onTotpCounterValueChanged() {
        if (this.fragment.isAdded() && this.fragment.accountDb != null) {
            this.fragment.refreshUserList(false);
        }
    }

    public void onImportFinished() {
        if (this.fragment.accountDb != null && PinListFragment.listView != null) {
            this.fragment.refreshUserList(true);
        }
    }
}
