/*
 * Stand-in for the playerbase player library (not served): carries out the covers' requests on
 * the video view; screens extend it for their own codes.
 */
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.widget.BaseVideoView;

public class OnVideoViewEventHandler {

    public void onAssistHandle(BaseVideoView view, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -66001:
                view.pause();
                break;
            case -66003:
                view.resume();
                break;
            case -66005:
                view.seekTo(bundle.getInt("int_data"));
                break;
            case -66007:
                view.stop();
                break;
        }
    }

    /** Each state change of the view's player; bundle int_data is the new state. */
    public void onPlayerStateChanged(BaseVideoView view, Bundle bundle) {
    }
}
