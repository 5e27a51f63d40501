// Stand-in for a library-internal type: datatransport SQLiteEventStore. Signatures only, as the code uses them.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import guard.GuardedWork;
import transport.DeliveryContext;

public final class EventStore {
    public Object config;

    public static Long findContextId(SQLiteDatabase database, DeliveryContext context) {
        return null;
    }

    public static Object readCursor(Cursor cursor, Object reader) {
        cursor.close();
        return null;
    }

    public Object runGuarded(GuardedWork work) {
        return null;
    }
}
