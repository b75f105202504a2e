/*
 * Finishes the given activity on any click and ignores which view was clicked, so one instance can
 * serve several buttons.
 */
package com.channel.ui.helper;

import android.view.View;

import com.garrarel.imlive.activity.TvLiveActivity;

/** The exit button shown on devices other than TVs. */
public class ExitClickListener implements View.OnClickListener {

    private final TvLiveActivity activity;

    public ExitClickListener(TvLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
