// Stand-in for a library-internal type: datatransport WorkScheduler (obfuscated). Signatures only,
// as the code uses them.
package l3;

public interface d {

    /** Schedules an upload of the context's events for the given attempt. */
    void a(f3.m_2 context, int attemptNumber, boolean force);
}
