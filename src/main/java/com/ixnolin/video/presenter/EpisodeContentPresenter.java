/*
 * Turns a Video.Episode into a single text view inflated from item_episode. The view shows the
 * episode's name, and its activated state marks the episode that is playing.
 */
package com.ixnolin.video.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixnolin.video.bean.Video;
import com.ixnolin.video.tw.R;

/** An episode: its name, marked while it plays. */
public class EpisodeContentPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Video.Episode episode = (Video.Episode) item;
        ((TextView) viewHolder.view).setText(episode.getName());
        // Set on every bind, to false as well as true. Leanback reuses holders, so a view last
        // bound to the playing episode would otherwise stay marked.
        viewHolder.view.setActivated(episode.isPlaying());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
