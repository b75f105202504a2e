/*
 * Shows a plain String as an episode group label. It inflates the same item_episode text view the
 * episode presenter uses, so both lists look alike.
 */
package com.ixnolin.video.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixnolin.video.tw.R;

/** An episode group's label. */
public class EpisodeGroupPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false));
    }

    /**
     * The item must be a String; any other object makes the cast throw.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view).setText((String) item);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
