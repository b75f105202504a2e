/*
 * Bridges the episode list to its views and attaches one click handler to each view holder it
 * creates, which marks and plays the clicked episode.
 */
package com.ixnolin.video.detail;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.ixnolin.video.bean.Video;
import com.ixnolin.video.ui.MovieDetailActivity;

/** The episode row: a click plays the episode and moves the playing mark to it. */
public class EpisodeContentRowAdapter extends ItemBridgeAdapter {

    private final MovieDetailActivity activity;

    public EpisodeContentRowAdapter(MovieDetailActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(ViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(v -> {
            // Runs while episodeIndex still holds the previous episode; moving it after the next
            // line would change which episode it applies to.
            activity.setEpisodePlaying(false);
            // The position is read at click time, not in onCreate, because the holder is later
            // bound to other episodes.
            activity.episodeIndex = viewHolder.getAdapterPosition();
            MovieDetailActivity.playEpisode(activity, ((Video.Episode) viewHolder.getItem()).getUrl());
        });
    }
}
