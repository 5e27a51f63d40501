// Stand-in for a library-internal type: datatransport SynchronizationGuard.CriticalSection
// (obfuscated). Signatures only, as the code uses them.
package n3;

public interface b_2 {

    /** Runs the work inside the guard and returns its result. */
    Object f();
}
