// Stand-in for androidx.lifecycle.v0_2, the obfuscated ViewModel of the androidx lifecycle library
// (no jar is served). Only library-internal branches name it: the base of a view model.
package androidx.lifecycle;

public abstract class v0_2 {

    /** Told when the view model's owner is gone for good. */
    protected void onCleared() {
    }
}
