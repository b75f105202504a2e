/*
 * Focusing a channel group posts SHOW_CHANNEL_GROUP to the activity's messageHandler after 300 ms,
 * with the group's adapter position as arg1. Each new focus cancels the pending message, so moving
 * quickly through groups shows only the group where the focus stops.
 */
package com.channel.ui.helper;

import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.garrarel.imlive.activity.TvLiveActivity;

/** Binds the channel groups; a focused group shows its channels once the focus rests on it. */
public class ChannelGroupBinder extends ItemBridgeAdapter {

    /** TvLiveActivity's SHOW_CHANNEL_GROUP message. */
    private static final int SHOW_CHANNEL_GROUP = 1078;
    private final TvLiveActivity activity;

    public ChannelGroupBinder(TvLiveActivity activity, ArrayObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(final ViewHolder viewHolder) {
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus does nothing, and a negative position means the holder is not bound
                // to an item, so no group index is sent for it.
                if (!hasFocus || viewHolder.getAdapterPosition() < 0) return;
                // Removing first is the debounce: if groups 2, 3 and 4 are focused within 300 ms,
                // one message remains, and it is for 4.
                activity.messageHandler.removeMessages(SHOW_CHANNEL_GROUP);
                activity.messageHandler.sendMessageDelayed(
                        activity.messageHandler.obtainMessage(SHOW_CHANNEL_GROUP, viewHolder.getAdapterPosition(), 0), 300);
            }
        });
    }
}
