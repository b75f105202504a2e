/*
 * Bridges the episode group labels to their views; clicking a group moves the episode row to the
 * group's first episode.
 */
package com.ixnolin.video.detail;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.ixnolin.video.ui.MovieDetailActivity;

/** The episode groups ("1-20", "21-40"...): a click moves the episode row to the group's first. */
public class EpisodeGroupRowAdapter extends ItemBridgeAdapter {

    /** Episodes in a group. */
    public static final int SIZE = 20;

    private final MovieDetailActivity activity;

    public EpisodeGroupRowAdapter(MovieDetailActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(ViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(v -> {
            // The group position times SIZE gives the first episode index: the third group, at
            // position 2, gives 40, which is the "41-60" label.
            activity.episodeStartIndex = viewHolder.getAdapterPosition() * SIZE;
            activity.episode_content.setSelectedPosition(activity.episodeStartIndex);
        });
    }
}
