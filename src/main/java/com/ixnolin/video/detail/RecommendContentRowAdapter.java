package com.ixnolin.video.detail;

import android.content.Intent;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.ixnolin.video.bean.Video;
import com.ixnolin.video.ui.MovieDetailActivity;

/** The related videos: a click opens the video's detail. */
public class RecommendContentRowAdapter extends ItemBridgeAdapter {

    private final MovieDetailActivity activity;

    public RecommendContentRowAdapter(MovieDetailActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected void onCreate(ViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, MovieDetailActivity.class)
                .putExtra("video_id", ((Video) viewHolder.getItem()).getVod_id())));
    }
}
