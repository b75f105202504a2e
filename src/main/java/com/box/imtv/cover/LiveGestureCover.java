/*
 * A gesture cover for live video that starts enabled, so touches reach the listener at once.
 */
package com.box.imtv.cover;

import android.content.Context;

/** Passes the touch gestures on the live video to the screen's listener. */
public class LiveGestureCover extends GestureCover {

    public LiveGestureCover(Context context) {
        super(context);
        enabled = true;
    }
}
