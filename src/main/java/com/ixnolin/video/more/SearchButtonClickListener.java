/*
 * Starts SearchActivity on top of the more screen when the search button is clicked; the more
 * screen is not finished, so Back returns to it.
 */
package com.ixnolin.video.more;

import android.content.Intent;
import android.view.View;

import com.ixnolin.video.ui.MoreVideoActivity;
import com.ixnolin.video.ui.SearchActivity;

/** The search button opens the search screen. */
public class SearchButtonClickListener implements View.OnClickListener {

    private final MoreVideoActivity activity;

    public SearchButtonClickListener(MoreVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }
}
