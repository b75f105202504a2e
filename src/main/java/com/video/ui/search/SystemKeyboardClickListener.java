/*
 * Click handler that forwards every click to SearchActivity.showSystemKeyboard, where the panel
 * switching itself happens.
 */
package com.video.ui.search;

import android.view.View;

import com.ixnolin.video.ui.SearchActivity;

/** Switches the search screen to the system keyboard panel. */
public class SystemKeyboardClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    public SystemKeyboardClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSystemKeyboard();
    }
}
