package app.auth;

/**
 * Counts time steps of a fixed length from the Unix epoch (RFC 6238 with T0 = 0): the value for a
 * time is the number of whole steps since the epoch.
 */
public final class TotpCounter {
    /** Length of a step in seconds. */
    public final long timeStep;

    public TotpCounter(int timeStep) {
        if (timeStep < 1) {
            throw new IllegalArgumentException("Time step must be positive: " + timeStep);
        }
        this.timeStep = timeStep;
    }

    /** The counter value for a time in seconds since the epoch. */
    public long getValueAtTime(long seconds) {
        if (seconds >= 0) {
            return seconds / timeStep;
        }
        // Rounds towards minus infinity so each step keeps its full length before the epoch.
        return (seconds - (timeStep - 1)) / timeStep;
    }

    /** The time in seconds at which the given counter value starts. */
    public long getValueStartTime(long value) {
        return value * timeStep;
    }
}
