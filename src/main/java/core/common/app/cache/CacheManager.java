/*
 * Single holder of the folder "data" under the app cache directory, created on first request, with
 * a method that deletes its entries.
 */
package core.common.app.cache;

import android.content.Context;

import java.io.File;

/** The app's data cache, a folder in the cache directory. */
public class CacheManager {

    private static CacheManager instance;
    public final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "data");
    }

    public static synchronized CacheManager getInstance(Context context) {
        // Only the application context is used, and only to resolve the folder.
        if (instance == null) instance = new CacheManager(context.getApplicationContext());
        return instance;
    }

    /** Deletes every cached file. */
    public void clear() {
        // This is null when the folder does not exist yet, so clear then does nothing; only direct
        // entries are deleted, and File.delete leaves a non-empty subfolder in place.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
    }
}
