// Stand-in for a library-internal type: datatransport SQLiteEventStore (obfuscated). Signatures
// only, as the code uses them (methods return plain defaults).
package m3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class m_2 {
    /** The wall clock. */
    public Clock c;
    /** The store config (an a_2). */
    public Object e;

    /** The datatransport Clock. */
    public interface Clock {
        long getTime();
    }

    /** The open database (plain default: none). */
    public SQLiteDatabase f() {
        return null;
    }

    /** Applies the reader to the cursor, then closes it. */
    public static Object A(Cursor cursor, k_2 reader) {
        try {
            return reader.a(cursor);
        } finally {
            cursor.close();
        }
    }
}
