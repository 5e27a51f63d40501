package app.callback;

/**
 * The callback handed to the fingerprint sensor when an identification starts (kind 15): it keeps
 * the controller it belongs to, whose handlers report the result to the screen.
 */
public final class o_2 {
    public final int a;
    public final Object b;

    public o_2(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final String toString() {
        return "FingerprintCallback[" + a + "]";
    }
}
