/*
 * Fills an item_video grid cell with a VideoBean's name and its poster, the poster loaded through
 * Glide. HomeFragment uses it for its category grid.
 */
package com.ixnolin.video.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.ixnolin.video.bean.VideoBean;
import com.ixnolin.video.tw.R;

/** A video cell of a grid: the poster and the name under it. */
public class VideoItmePresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        VideoBean video = (VideoBean) item;
        ((TextView) viewHolder.view.findViewById(R.id.tv_video_name)).setText(video.getVod_name());
        ImageView pic = viewHolder.view.findViewById(R.id.iv_video_pic);
        // The request is bound to the image view's context. A new load into the same ImageView
        // replaces the one started for the item the cell showed before, so scrolling does not mix
        // posters.
        Glide.with(pic.getContext()).load(video.getVod_pic()).into(pic);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
