// Stand-in for a library-internal type: Play services OnFailureListener of the scanner. Signatures only, as the code uses them.
package listeners;

public final class ClickListenerFactory {
    public final int kind;

    public ClickListenerFactory(int kind) {
        this.kind = kind;
    }

    public void onFailure(Exception error) {
    }
}
