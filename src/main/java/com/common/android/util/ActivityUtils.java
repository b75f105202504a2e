package com.common.android.util;

import android.content.Context;

public class ActivityUtils {

    /** dp in pixels on this screen. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
