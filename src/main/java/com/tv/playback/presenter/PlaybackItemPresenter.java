/*
 * Leanback presenter for a channel row: it shows the channel number and name separated by two
 * spaces and activates the row while the channel plays.
 */
package com.tv.playback.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixnolin.video.tw.R;
import com.tv.playback.bean.PlaybackChannel;

/** A channel row, marked while it plays. */
public class PlaybackItemPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The item must be a PlaybackChannel; any other object fails this cast.
        PlaybackChannel data = (PlaybackChannel) item;
        ((TextView) viewHolder.view.findViewById(R.id.tv_name)).setText(data.getNum() + "  " + data.getName());
        // Mirrors PlaybackChannel.isPlaying, so the row changes only when it is bound again after
        // the flag changes.
        viewHolder.view.setActivated(data.isPlaying());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
