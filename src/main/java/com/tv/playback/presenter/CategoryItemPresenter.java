/*
 * Leanback presenter for a PlaybackCategory row: it inflates the category layout, shows the
 * category name and takes the activated state from the category's playing flag.
 */
package com.tv.playback.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixnolin.video.tw.R;
import com.tv.playback.bean.PlaybackCategory;

/** A category row, marked while it holds the playing channel. */
public class CategoryItemPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the grid attaches the returned view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        PlaybackCategory data = (PlaybackCategory) item;
        ((TextView) viewHolder.view.findViewById(R.id.tv_name)).setText(data.getCategory_name());
        // The activated state lets the layout's state-based drawables mark the row, and it only
        // changes when the row is bound again.
        viewHolder.view.setActivated(data.isPlaying());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
