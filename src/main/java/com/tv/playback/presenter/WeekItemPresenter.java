/*
 * Leanback presenter for a day row: it reuses the programme row layout, puts the weekday into the
 * name field and the date into the info field, and activates the row while playing.
 */
package com.tv.playback.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixnolin.video.tw.R;
import com.tv.playback.bean.Week;

/** A day row: weekday and date, marked while it holds the playing programme. */
public class WeekItemPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Same layout as EpgItemPresenter, so the day list and the programme list share one row
        // look.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Week data = (Week) item;
        ((TextView) viewHolder.view.findViewById(R.id.tv_name)).setText(data.getWeek());
        ((TextView) viewHolder.view.findViewById(R.id.tv_info)).setText(data.getDate());
        viewHolder.view.setActivated(data.isPlaying());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
