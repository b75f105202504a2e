/*
 * Bridges related videos to their views; a click switches the shown video by reusing this activity
 * instead of starting a new one.
 */
package com.ixnolin.video.detail;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.ixnolin.video.bean.Video;
import com.ixnolin.video.ui.MovieDetailActivity;

/**
 * The related videos: a click shows the video's detail in this same screen, which is recreated
 * for it. A second detail screen on top would tear down the one shared player when it closes.
 */
public class RecommendContentRowAdapter extends ItemBridgeAdapter {

    private final MovieDetailActivity activity;

    public RecommendContentRowAdapter(MovieDetailActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(ViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(v -> {
            // The intent's video_id is rewritten before recreate, so the rebuilt activity reads
            // the clicked video's id, stored as a long extra.
            activity.getIntent().putExtra("video_id", ((Video) viewHolder.getItem()).getVod_id());
            activity.recreate();
        });
    }
}
