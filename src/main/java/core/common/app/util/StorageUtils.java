/*
 * Chooses the base folder for app files.
 */
package core.common.app.util;

import com.box.imtv.App;

import java.io.File;

/** Where the app keeps its log folder. */
public class StorageUtils {

    /** The app's external files directory, or its files directory when there is none. */
    public static String getFilesPath() {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        File dir = App.instance.getExternalFilesDir(null);
        return (dir != null ? dir : App.instance.getFilesDir()).getPath();
    }
}
