/*
 * Fills an item_recommend card with a Video's name and poster, the poster loaded by Glide into
 * recommend_pic.
 */
package com.ixnolin.video.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.ixnolin.video.bean.Video;
import com.ixnolin.video.tw.R;

/** A related video: poster and name. */
public class RecommendContentPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Video video = (Video) item;
        ((TextView) viewHolder.view.findViewById(R.id.recommend_name)).setText(video.getVod_name());
        // Glide.with(view) ties the load to the lifecycle of the screen holding the view. Loading
        // into the same ImageView again cancels the request left from its previous item, so a
        // reused card does not show an older poster.
        Glide.with(viewHolder.view).load(video.getVod_pic()).into((ImageView) viewHolder.view.findViewById(R.id.recommend_pic));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
