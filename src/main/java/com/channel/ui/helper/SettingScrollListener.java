/*
 * In the settings panel, every scroll state other than idle calls TvLiveActivity.delayMessage with
 * HIDE_SETTING_CONTENT and 8000 ms. That is the same delay the setting binders use, so scrolling,
 * focusing and clicking all extend the panel in the same way.
 */
package com.channel.ui.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.garrarel.imlive.activity.TvLiveActivity;

/** Touch scrolling in the settings panel keeps it open: the 8 s auto-hide starts again. */
public class SettingScrollListener extends RecyclerView.OnScrollListener {

    /** TvLiveActivity's HIDE_SETTING_CONTENT message. */
    private static final int HIDE_SETTING_CONTENT = 1070;
    private final TvLiveActivity activity;

    public SettingScrollListener(TvLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) TvLiveActivity.delayMessage(activity, HIDE_SETTING_CONTENT, 8000);
    }
}
