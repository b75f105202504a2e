/*
 * Turns the player's touch gestures into activity calls. onDown clears the vertical travel,
 * onScroll adds each step's distanceY to it, and onEndGesture decides from the total whether to
 * switch channel and then clears it. All three must arrive in that order for each gesture.
 */
package com.channel.ui.helper;

import android.view.MotionEvent;

import com.garrarel.imlive.activity.TvLiveActivity;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

/**
 * Touch on the live video: a tap opens or closes the channel list (or closes the settings), a
 * double tap opens the settings, a vertical swipe changes channel (up: next).
 */
public class GestureListener implements OnTouchGestureListener {

    private final TvLiveActivity activity;
    /**
     * Summed distanceY of the current gesture, in pixels.
     */
    private float swipe;

    public GestureListener(TvLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        if (activity.isSettingShowing()) {
            activity.toggleSettingPanel(false);
        } else if (activity.channelGroupAdapter.size() > 0) {
            activity.toggleChannelList(!activity.isChannelListShowing());
        }
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        if (!activity.isSettingShowing()) activity.toggleSettingPanel(true);
    }

    @Override
    public void onDown(MotionEvent event) {
        swipe = 0;
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        swipe += distanceY;
    }

    @Override
    public void onEndGesture() {
        // Needs more than 100 px of total travel: steps of 40 and -30 sum to 10 and are ignored,
        // while 150 switches with swipe > 0. No switch happens while the channel list is open.
        if (Math.abs(swipe) > 100 && activity.channelGroupAdapter.size() > 0 && !activity.isChannelListShowing()) {
            activity.switchChannel(swipe > 0);
        }
        swipe = 0;
    }
}
