/*
 * Answers two device questions: whether it is a television, and how wide the screen is in pixels.
 */
package core.common.app.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public class DeviceUtils {

    /** True on a television: TV UI mode or the leanback feature. */
    public static boolean isTv(Context context) {
        // The service may be null, and then the leanback feature check alone decides; either
        // signal by itself is enough for true.
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
