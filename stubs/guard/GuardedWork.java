// Stand-in for a library-internal type: datatransport SynchronizationGuard.CriticalSection / SQLiteEventStore.Function. Signatures only, as the code uses them.
package guard;

public interface GuardedWork {
    Object values();

    Object values(Object input);
}
