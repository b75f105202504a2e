/*
 * A Leanback presenter for the live settings panel that draws both LiveSettingGroup and
 * LiveSettingItem objects in the same TextView row layout, telling them apart at bind time.
 */
package com.garrarel.imlive.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.garrarel.imlive.bean.LiveSettingGroup;
import com.garrarel.imlive.bean.LiveSettingItem;
import com.ixnolin.video.tw.R;

/** A row of the live settings panel: a group, or an item marked while it is selected. */
public class SettingItemPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout is shared with ChannelGroupPresenter, and its root must be a TextView for the
        // cast in onBindViewHolder.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_live_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        TextView view = (TextView) viewHolder.view;
        // Any object that is not a LiveSettingGroup is cast to LiveSettingItem, so an object of
        // another type throws.
        if (item instanceof LiveSettingGroup) {
            view.setText(((LiveSettingGroup) item).getGroupName());
        } else {
            view.setText(((LiveSettingItem) item).getItemName());
            // Set to true or false on every item bind, so among the items only the selected one is
            // marked.
            view.setActivated(((LiveSettingItem) item).isItemSelected());
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
