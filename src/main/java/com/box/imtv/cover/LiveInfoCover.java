/*
 * Shows the playing channel's number and name and hides them again. Every show restarts the one
 * pending hide, and hide cancels it, so at most one hide is queued.
 */
package com.box.imtv.cover;

import android.content.Context;
import android.widget.TextView;

import com.garrarel.imlive.bean.LiveChannelItem;
import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.receiver.BaseCover;

/** The playing channel's number and name over the live video, hidden 5 s after it shows. */
public class LiveInfoCover extends BaseCover {

    private final TextView number;
    private final TextView name;
    private final Runnable hideRunnable = this::hide;

    public LiveInfoCover(Context context) {
        super(context);
        inflate(context, R.layout.live_info_cover, this);
        number = findViewById(R.id.live_info_num);
        name = findViewById(R.id.live_info_name);
        setVisibility(GONE);
    }

    public void showChannelInfo(LiveChannelItem item) {
        // A null item changes nothing, leaving the cover and its timer as they were.
        if (item == null) return;
        number.setText(String.valueOf(item.getChannelNum()));
        name.setText(item.getName());
        setVisibility(VISIBLE);
        // Removing the pending hide first means a show during a show restarts the 5000 ms wait
        // instead of hiding early.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 5000);
    }

    /** The channel now playing; its info shows. */
    public void setChannelItem(LiveChannelItem item) {
        showChannelInfo(item);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        removeCallbacks(hideRunnable);
        setVisibility(GONE);
    }
}
