/*
 * Takes a picked filter value from FilterRowPresenter and reloads the video list with it.
 */
package com.ixnolin.video.more;

import com.ixnolin.video.bean.FilterType;
import com.ixnolin.video.presenter.FilterRowPresenter;
import com.ixnolin.video.ui.MoreVideoActivity;

/** A picked filter value joins the filter ids and the list starts again at page 1. */
public class FilterRowListener implements FilterRowPresenter.ItemListener {

    private final MoreVideoActivity activity;

    public FilterRowListener(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(FilterType.Row row, FilterType.Item item) {
        // Keyed by the row's key, so a new pick in the same row replaces the old id.
        activity.filterIds.put(row.getKey(), item.getId());
        // Reset before requestVideos, so the filtered list starts again at its first page.
        activity.page = 1;
        activity.requestVideos();
    }
}
