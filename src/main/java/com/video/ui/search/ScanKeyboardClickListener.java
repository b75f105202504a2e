/*
 * Click handler that forwards every click to SearchActivity.showScanPanel, where the panel
 * switching itself happens.
 */
package com.video.ui.search;

import android.view.View;

import com.ixnolin.video.ui.SearchActivity;

/** Switches the search screen to the QR scan panel. */
public class ScanKeyboardClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    public ScanKeyboardClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showScanPanel();
    }
}
