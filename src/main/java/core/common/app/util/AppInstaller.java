/*
 * Opens the system package installer on a local APK file through a content URI from the app's
 * FileProvider.
 */
package core.common.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class AppInstaller {

    /** Hands the downloaded APK to the system installer. */
    public static void install(Context context, String path) {
        // The authority must match the app's declared provider, and the file must lie under its
        // configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows a non-activity context to start it; the read grant lets the installer
        // open the URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
