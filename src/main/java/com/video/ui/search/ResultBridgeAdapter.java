/*
 * Bridge adapter for the search result grid; clicking a result starts MovieDetailActivity with
 * that video's id.
 */
package com.video.ui.search;

import android.content.Intent;

import androidx.leanback.widget.ObjectAdapter;

import com.box.imtv.widgets.focus.MyItemBridgeAdapter;
import com.ixnolin.video.bean.VideoBean;
import com.ixnolin.video.ui.MovieDetailActivity;
import com.ixnolin.video.ui.SearchActivity;

/** The result grid: a chosen video opens its detail screen. */
public class ResultBridgeAdapter extends MyItemBridgeAdapter {

    private final SearchActivity activity;

    public ResultBridgeAdapter(SearchActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        // Items must be VideoBean; the id travels under the extra key "video_id", which the detail
        // screen has to read under the same key.
        return (view, holder, item, position) -> activity.startActivity(new Intent(activity, MovieDetailActivity.class)
                .putExtra("video_id", ((VideoBean) item).getVod_id()));
    }
}
