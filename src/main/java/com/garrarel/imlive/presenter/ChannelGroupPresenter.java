/*
 * A Leanback presenter that inflates a group row as a single TextView and binds a LiveChannelGroup
 * into it, choosing the Chinese or the English name by the app locale.
 */
package com.garrarel.imlive.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.garrarel.imlive.bean.LiveChannelGroup;
import com.ixnolin.video.tw.R;

import core.common.app.util.LocaleUtils;

/** A group row of the live channel list, in the app language, marked while it holds the playing channel. */
public class ChannelGroupPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The root of the inflated layout must be a TextView, because onBindViewHolder casts the
        // view directly.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_live_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The item must be a LiveChannelGroup; any other object throws ClassCastException.
        LiveChannelGroup group = (LiveChannelGroup) item;
        ((TextView) viewHolder.view).setText(LocaleUtils.isChineseLocale() ? group.getGroupName() : group.getGroupNameEn());
        // Set to true or false on every bind, so a recycled row never keeps the mark of the group
        // it showed before.
        viewHolder.view.setActivated(group.isSelected());
    }

    /**
     * Nothing is released here, since binding sets only the text and the activated state.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
