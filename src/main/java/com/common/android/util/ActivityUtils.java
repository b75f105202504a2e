/*
 * Two static helpers: one converts dp to whole pixels using the screen density, the other checks
 * whether an activity can still be used.
 */
package com.common.android.util;

import android.app.Activity;
import android.content.Context;

public class ActivityUtils {

    /** dp in pixels on this screen. */
    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 2.0 gives 3 px, and 1.3 dp at density 1.5
        // gives 1.95, so 2 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
