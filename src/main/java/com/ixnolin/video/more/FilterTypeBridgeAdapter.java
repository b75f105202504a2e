/*
 * Bridges the type list to its views. Both a click here and FilterTypeListCallback, once the types
 * load, go through select, which marks the type, resets its filter rows and the filter ids, and
 * reloads page 1 of its videos.
 */
package com.ixnolin.video.more;

import android.view.View;

import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.box.imtv.widgets.focus.MyItemBridgeAdapter;
import com.ixnolin.video.bean.FilterType;
import com.ixnolin.video.ui.MoreVideoActivity;

/** The type list: a clicked type becomes the shown one. */
public class FilterTypeBridgeAdapter extends MyItemBridgeAdapter {

    private final MoreVideoActivity activity;

    public FilterTypeBridgeAdapter(MoreVideoActivity activity, ObjectAdapter adapter) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        // Each call makes a new listener, which only passes the clicked FilterType on to select.
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Presenter.ViewHolder holder, Object item, int position) {
                select(activity, (FilterType) item);
            }
        };
    }

    /** Shows the type: its filter rows with nothing chosen, and page 1 of its videos. */
    public static void select(MoreVideoActivity activity, FilterType type) {
        // Types are compared by identity, so only the object that was passed in is marked and
        // every other type is cleared.
        for (int i = 0; i < activity.typeAdapter.size(); i++) {
            ((FilterType) activity.typeAdapter.get(i)).selected = activity.typeAdapter.get(i) == type;
        }
        // The whole range is redrawn because the old mark may be anywhere in the list.
        activity.typeAdapter.notifyArrayItemRangeChanged(0, activity.typeAdapter.size());
        // Earlier picks are dropped; type_id is the only entry left until a row value is picked.
        activity.filterIds.clear();
        activity.filterIds.put("type_id", type.getType_id());
        // Assumes the type has a filter list; a null list throws here.
        for (FilterType.Row row : type.getFilters()) {
            row.selected = 0;
        }
        // Shows the rows after they are reset, so the redrawn rows start on "all".
        activity.filterRowAdapter.setItems(type.getFilters(), null);
        activity.page = 1;
        activity.requestVideos();
    }
}
