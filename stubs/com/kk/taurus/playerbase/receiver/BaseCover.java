/*
 * Stand-in for the playerbase player library (not served): the base of the app's covers, a view
 * laid over the video inside the video view. It hears the player's events and sends requests
 * (pause, resume, seek...) to the view's event handler.
 */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.widget.BaseVideoView;

public class BaseCover extends FrameLayout {

    public BaseCover(Context context) {
        super(context);
    }

    /** The video view this cover is in, or null. */
    public BaseVideoView getVideoView() {
        return getParent() instanceof BaseVideoView ? (BaseVideoView) getParent() : null;
    }

    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    public void notifyReceiverEvent(int eventCode, Bundle bundle) {
        BaseVideoView view = getVideoView();
        if (view != null) view.onReceiverEvent(eventCode, bundle);
    }
}
