package storage;

import android.content.Context;

import java.io.File;

/**
 * Files in the application's private storage.
 */
public final class StorageUtils {
    /** Returns the file at the relative path under the app's files directory. */
    public static File getRootFileDir(Context context, String path) {
        return new File(context.getFilesDir(), path);
    }
}
