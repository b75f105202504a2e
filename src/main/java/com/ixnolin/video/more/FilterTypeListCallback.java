/*
 * Handles the answer to MoreVideoActivity's type list request. It loads the types into the
 * adapter, picks one and hands it to FilterTypeBridgeAdapter.select, which starts the first video
 * request. A missing or empty list takes the same path as a failed request.
 */
package com.ixnolin.video.more;

import android.view.View;

import com.box.imtv.bean.Header;
import com.box.imtv.callback.JsonCallback;
import com.ixnolin.video.bean.FilterType;
import com.ixnolin.video.tw.R;
import com.ixnolin.video.ui.MoreVideoActivity;
import com.lzy.okgo.model.Response;

import java.util.List;

/** Fills the type list and shows the type the screen was opened for, else the first. */
public class FilterTypeListCallback extends JsonCallback<Header<List<FilterType>>> {

    private final MoreVideoActivity activity;

    public FilterTypeListCallback(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<Header<List<FilterType>>> response) {
        List<FilterType> types = response.body().data;
        // A null or empty list counts as failure, so select is never called without a type.
        if (types == null || types.isEmpty()) {
            onError(response);
            return;
        }
        activity.typeAdapter.setItems(types, null);
        // The first type is used when moreVideo is null or when no type id matches it.
        FilterType shown = types.get(0);
        for (FilterType type : types) {
            // The loop has no break, so if ids repeat, the last matching type wins.
            if (activity.moreVideo != null && type.getType_id() == activity.moreVideo.getType_id()) shown = type;
        }
        FilterTypeBridgeAdapter.select(activity, shown);
    }

    @Override
    public void onError(Response<Header<List<FilterType>>> response) {
        // Hides the loading group and shows the no-data text in its place.
        activity.loading_id_group.setVisibility(View.GONE);
        activity.mTvNotData.setVisibility(View.VISIBLE);
        activity.mTvNotData.setText(R.string.no_data);
    }
}
