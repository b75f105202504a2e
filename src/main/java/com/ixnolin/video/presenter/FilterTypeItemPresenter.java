/*
 * Shows a FilterType's type_name in a text view and marks it activated while the type's selected
 * flag is set.
 */
package com.ixnolin.video.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.ixnolin.video.bean.FilterType;
import com.ixnolin.video.tw.R;

/** A type in the left list, marked while its videos are shown. */
public class FilterTypeItemPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        FilterType type = (FilterType) item;
        ((TextView) viewHolder.view).setText(type.getType_name());
        // The flag is read only at bind time, so after changing selected the owner has to rebind
        // or notify the adapter for the mark to move.
        viewHolder.view.setActivated(type.selected);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
