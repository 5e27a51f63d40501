package app.auth;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts of the authenticator: one row per account with its name, Base32 secret, OTP type
 * and HOTP counter, kept in the app's private database in the order the PIN list shows them.
 */
public final class AccountStore {
    public static final String TABLE_NAME = "accounts";
    public static final String ID_COLUMN = "_id";
    public static final String EMAIL_COLUMN = "email";
    public static final String SECRET_COLUMN = "secret";
    public static final String COUNTER_COLUMN = "counter";
    public static final String TYPE_COLUMN = "type";
    public static final String PROVIDER_COLUMN = "provider";
    public static final String POSITION_COLUMN = "position";
    public static final String PATH = "databases";

    // provider column: accounts added from a Google key URI are shown with their own warning text
    public static final int PROVIDER_UNKNOWN = 0;
    public static final int PROVIDER_GOOGLE = 1;

    public final SQLiteDatabase database;

    public AccountStore(Context context) {
        this.database = context.openOrCreateDatabase(PATH, Context.MODE_PRIVATE, null);
        this.database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + ID_COLUMN + " INTEGER PRIMARY KEY, "
                + EMAIL_COLUMN + " TEXT NOT NULL, " + SECRET_COLUMN + " TEXT NOT NULL, " + COUNTER_COLUMN + " INTEGER DEFAULT 0, "
                + TYPE_COLUMN + " INTEGER, " + PROVIDER_COLUMN + " INTEGER DEFAULT " + PROVIDER_UNKNOWN + ", "
                + POSITION_COLUMN + " INTEGER DEFAULT 0)");
    }

    /**
     * The where clause for one account, with the name quoted as an SQL literal: the callers pass
     * it to update() without separate arguments.
     */
    public static String accountWhereClause(String email) {
        return EMAIL_COLUMN + " = " + DatabaseUtils.sqlEscapeString(email);
    }

    /**
     * The HMAC keyed with a Base32 secret, or null when the secret is not Base32.
     */
    public static Hmac decodeKey(String secret) {
        try {
            byte[] keyBytes = Base32Decoder.decode(secret);
            if (keyBytes.length == 0) {
                return null;
            }
            return new Hmac(keyBytes);
        } catch (DecodingException e) {
            return null;
        }
    }

    public boolean nameExists(String email) {
        Cursor cursor = getAccount(email);
        try {
            return !cursorIsEmpty(cursor);
        } finally {
            tryCloseCursor(cursor);
        }
    }

    public String getSecret(String email) {
        Cursor cursor = getAccount(email);
        try {
            if (!cursorIsEmpty(cursor)) {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex(SECRET_COLUMN));
            }
        } finally {
            tryCloseCursor(cursor);
        }
        return null;
    }

    /** The HOTP counter of the account, or null when there is no such account. */
    public Integer getCounter(String email) {
        Cursor cursor = getAccount(email);
        try {
            if (!cursorIsEmpty(cursor)) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(COUNTER_COLUMN));
            }
        } finally {
            tryCloseCursor(cursor);
        }
        return null;
    }

    /** The OTP type of the account, or null when there is no such account. */
    public OtpType getType(String email) {
        Cursor cursor = getAccount(email);
        try {
            if (!cursorIsEmpty(cursor)) {
                cursor.moveToFirst();
                return OtpType.getEnum(cursor.getInt(cursor.getColumnIndex(TYPE_COLUMN)));
            }
        } finally {
            tryCloseCursor(cursor);
        }
        return null;
    }

    public boolean isGoogleAccount(String email) {
        Cursor cursor = getAccount(email);
        try {
            if (!cursorIsEmpty(cursor)) {
                cursor.moveToFirst();
                if (cursor.getInt(cursor.getColumnIndex(PROVIDER_COLUMN)) == PROVIDER_GOOGLE) {
                    return true;
                }
            }
        } finally {
            tryCloseCursor(cursor);
        }
        return false;
    }

    public void delete(String email) {
        this.database.delete(TABLE_NAME, EMAIL_COLUMN + " = ?", new String[]{email});
        renumber();
    }

    /**
     * Saves an account. A row under existingEmail is updated (renamed when email differs);
     * otherwise a new row is added at the end of the list.
     */
    public void update(String email, String secret, String existingEmail, OtpType type, Integer counter) {
        ContentValues values = new ContentValues();
        values.put(EMAIL_COLUMN, email);
        values.put(SECRET_COLUMN, secret);
        values.put(TYPE_COLUMN, type.value);
        values.put(COUNTER_COLUMN, counter);
        int updated = this.database.update(TABLE_NAME, values, EMAIL_COLUMN + " = ?", new String[]{existingEmail});
        if (updated == 0) {
            values.put(POSITION_COLUMN, count());
            this.database.insert(TABLE_NAME, null, values);
        }
    }

    /** Fills result with the account names in list order and returns their number. */
    public int getNames(ArrayList result) {
        Cursor cursor = this.database.query(TABLE_NAME, new String[]{EMAIL_COLUMN}, null, null, null, null,
                POSITION_COLUMN + ", " + ID_COLUMN);
        try {
            int index = cursor.getColumnIndex(EMAIL_COLUMN);
            while (cursor.moveToNext()) {
                result.add(cursor.getString(index));
            }
            return cursor.getCount();
        } finally {
            tryCloseCursor(cursor);
        }
    }

    /**
     * The accounts of one user: the names that are the key itself or start with key + "&&",
     * joined with "&&&", or "" when there is none.
     */
    public String findUsers(String key) {
        String prefix = key + "&&";
        Cursor cursor = this.database.query(TABLE_NAME, new String[]{EMAIL_COLUMN},
                EMAIL_COLUMN + " = ? OR substr(" + EMAIL_COLUMN + ", 1, ?) = ?",
                new String[]{key, String.valueOf(prefix.length()), prefix}, null, null, POSITION_COLUMN + ", " + ID_COLUMN);
        StringBuilder users = new StringBuilder();
        try {
            while (cursor.moveToNext()) {
                if (users.length() > 0) {
                    users.append("&&&");
                }
                users.append(cursor.getString(0));
            }
        } finally {
            tryCloseCursor(cursor);
        }
        return users.toString();
    }

    /** Moves the account at list position from to position to; the others close up. */
    public void move(int from, int to) {
        ArrayList names = new ArrayList();
        getNames(names);
        if (from < 0 || from >= names.size() || to < 0 || to >= names.size() || from == to) {
            return;
        }
        Object moved = names.remove(from);
        names.add(to, moved);
        writePositions(names);
    }

    private void renumber() {
        ArrayList names = new ArrayList();
        getNames(names);
        writePositions(names);
    }

    private void writePositions(List names) {
        this.database.beginTransaction();
        try {
            for (int i = 0; i < names.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(POSITION_COLUMN, i);
                this.database.update(TABLE_NAME, values, EMAIL_COLUMN + " = ?", new String[]{(String) names.get(i)});
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    private int count() {
        return (int) DatabaseUtils.queryNumEntries(this.database, TABLE_NAME);
    }

    private Cursor getAccount(String email) {
        return this.database.query(TABLE_NAME, null, EMAIL_COLUMN + " = ?", new String[]{email}, null, null, null);
    }

    private static boolean cursorIsEmpty(Cursor cursor) {
        return cursor == null || cursor.getCount() == 0;
    }

    private static void tryCloseCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
