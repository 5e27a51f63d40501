// Stand-in for a library-internal type: androidx.lifecycle Lifecycle.Event. Signatures only, as the code uses them.
package androidx.lifecycle;

public enum m_2 {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
}
