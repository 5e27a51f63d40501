// Stand-in for a library-internal type: core AccessibilityManagerCompat.TouchExplorationStateChangeListener
// (obfuscated). Signatures only.
package s1;

public interface b_2 {
    void onTouchExplorationStateChanged(boolean enabled);
}
