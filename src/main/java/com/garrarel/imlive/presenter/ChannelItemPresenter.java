/*
 * A Leanback presenter that inflates a channel row and binds a LiveChannelItem's number and name
 * into the row's two TextViews.
 */
package com.garrarel.imlive.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.garrarel.imlive.bean.LiveChannelItem;
import com.ixnolin.video.tw.R;

/** A channel row of the live channel list: number and name, marked while it plays. */
public class ChannelItemPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The item must be a LiveChannelItem; its number is turned into text, so channel 7 shows
        // as "7".
        LiveChannelItem channel = (LiveChannelItem) item;
        ((TextView) viewHolder.view.findViewById(R.id.tv_channel_num)).setText(String.valueOf(channel.getChannelNum()));
        ((TextView) viewHolder.view.findViewById(R.id.tv_channel_name)).setText(channel.getName());
        // Reset on every bind, so a recycled row stays marked only if this channel is playing.
        viewHolder.view.setActivated(channel.isPlaying());
    }

    /**
     * Nothing is released here, since binding sets only the text and the activated state.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
