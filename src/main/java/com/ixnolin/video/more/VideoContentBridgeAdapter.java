/*
 * Bridges the video grid to its views; clicking a video starts MovieDetailActivity with that
 * video's id.
 */
package com.ixnolin.video.more;

import android.content.Intent;
import android.view.View;

import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.box.imtv.widgets.focus.MyItemBridgeAdapter;
import com.ixnolin.video.bean.VideoBean;
import com.ixnolin.video.ui.MoreVideoActivity;
import com.ixnolin.video.ui.MovieDetailActivity;

/** The video grid: a clicked video opens its detail page. */
public class VideoContentBridgeAdapter extends MyItemBridgeAdapter {

    private final MoreVideoActivity activity;

    public VideoContentBridgeAdapter(MoreVideoActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        // Each call makes a new listener, which needs only the clicked item.
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Presenter.ViewHolder holder, Object item, int position) {
                Intent intent = new Intent(activity, MovieDetailActivity.class);
                // The item must be a VideoBean; its id goes in as a long extra under video_id, the
                // same key that RecommendContentRowAdapter rewrites.
                intent.putExtra("video_id", ((VideoBean) item).getVod_id());
                activity.startActivity(intent);
            }
        };
    }
}
