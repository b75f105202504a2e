/*
 * Click handler that forwards every click to SearchActivity.showInnerKeyboardPanel, where the
 * panel switching itself happens.
 */
package com.video.ui.search;

import android.view.View;

import com.ixnolin.video.ui.SearchActivity;

/** Switches the search screen to the inner keyboard panel. */
public class InnerKeyboardClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    public InnerKeyboardClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInnerKeyboardPanel();
    }
}
