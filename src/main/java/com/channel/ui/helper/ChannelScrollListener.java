/*
 * Every change to dragging or settling in the channel list calls TvLiveActivity.delayMessage with
 * HIDE_CHANNEL_CONTENT and 10000 ms.
 */
package com.channel.ui.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.garrarel.imlive.activity.TvLiveActivity;

/** Touch scrolling in the channel list keeps it open: the 10 s auto-hide starts again. */
public class ChannelScrollListener extends RecyclerView.OnScrollListener {

    /** TvLiveActivity's HIDE_CHANNEL_CONTENT message. */
    private static final int HIDE_CHANNEL_CONTENT = 1071;
    private final TvLiveActivity activity;

    public ChannelScrollListener(TvLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // A return to idle schedules nothing, and a drag that turns into a fling makes two calls,
        // one for dragging and one for settling.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) TvLiveActivity.delayMessage(activity, HIDE_CHANNEL_CONTENT, 10000);
    }
}
