/*
 * Binds a VideoBean category to a tab title view, writing its type_name into tv_tab_title; the
 * item must be a VideoBean.
 */
package com.ixnolin.video.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixnolin.video.bean.VideoBean;
import com.ixnolin.video.tw.R;

/** A category tab: its name in tv_tab_title. */
public class TitlePresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view.findViewById(R.id.tv_tab_title)).setText(((VideoBean) item).getType_name());
    }

    /**
     * Nothing to release here: each bind overwrites the title text.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
