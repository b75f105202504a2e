/*
 * Click handler that forwards every click to SearchActivity.showFullKeyboard, where the switching
 * itself happens.
 */
package com.video.ui.search;

import android.view.View;

import com.ixnolin.video.ui.SearchActivity;

/** Switches the search screen to the full keyboard. */
public class FullKeyboardClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    public FullKeyboardClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFullKeyboard();
    }
}
