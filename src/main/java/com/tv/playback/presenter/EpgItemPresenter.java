/*
 * Leanback presenter for a programme row: it shows a slice of the start string and the title, dims
 * programmes without an archive and activates the row while it plays.
 */
package com.tv.playback.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixnolin.video.tw.R;
import com.tv.playback.bean.Epg;

/** A programme row: start time and title, marked while it plays. */
public class EpgItemPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The start string must be at least 16 characters long: characters 11 to 15 are shown as
        // the time, and a shorter string throws.
        Epg data = (Epg) item;
        ((TextView) viewHolder.view.findViewById(R.id.tv_info)).setText(data.getStart().substring(11, 16));
        ((TextView) viewHolder.view.findViewById(R.id.tv_name)).setText(data.getTitle());
        // programmes without a recording are dimmed
        viewHolder.view.setAlpha(data.getHas_archive() == 1 ? 1f : 0.5f);
        // Taken from the programme's playing flag, so only the programme now playing is
        // highlighted.
        viewHolder.view.setActivated(data.isPlaying());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
