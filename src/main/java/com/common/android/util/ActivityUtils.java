package com.common.android.util;

import android.app.Activity;

public class ActivityUtils {

    /** False once the activity is finishing or destroyed. */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
