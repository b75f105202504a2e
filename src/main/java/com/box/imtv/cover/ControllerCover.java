/*
 * Overlay on the video that shows the source's title, the position as text and a progress bar. It
 * starts hidden. setShown, which hide, reset and setShowing all call, refreshes the title and
 * position from the attached video view, then changes visibility and tells the listener. While
 * visible, it follows player event -99019, taking int_arg1 as the position and int_arg2 as the
 * duration.
 */
package com.box.imtv.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnolin.video.tw.R;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import java.util.Locale;

/** The title and the position bar over the video, hidden until shown. */
public class ControllerCover extends BaseCover {

    /** Hears each show and hide. */
    public interface OnListener {
        void onShownChanged(boolean shown);
    }

    public final View info;
    public final TextView title;
    public final TextView time;
    public final ProgressBar progress;
    public OnListener listener;

    public ControllerCover(Context context) {
        super(context);
        inflate(context, R.layout.controller_cover, this);
        info = findViewById(R.id.controller_info);
        title = findViewById(R.id.controller_title);
        time = findViewById(R.id.controller_time);
        progress = findViewById(R.id.controller_progress);
        setVisibility(GONE);
    }

    public static String time(int ms) {
        // Counts whole seconds, truncated: 3725000 ms gives 1:02:05 and 65000 ms gives 01:05. The
        // hours field appears only from 3600 s.
        int s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setShown(boolean shown) {
        BaseVideoView view = getVideoView();
        // Without an attached video view only the visibility changes, and the title and time keep
        // their old text.
        if (shown && view != null) {
            DataSource source = view.getPlayer().getDataSource();
            title.setText(source == null ? null : source.getTitle());
            update(view.getCurrentPosition(), view.getDuration());
        }
        setVisibility(shown ? VISIBLE : GONE);
        // The listener hears every call, even one that leaves the visibility unchanged.
        if (listener != null) listener.onShownChanged(shown);
    }

    public void setShowing(boolean showing) {
        setShown(showing);
    }

    public void hide() {
        setShown(false);
    }

    /** Ends a seek display: hidden, back to the player's own position. */
    public void reset() {
        setShown(false);
    }

    public void setInfoVisible(boolean visible) {
        info.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    private void update(int position, int duration) {
        time.setText(time(position) + " / " + time(duration));
        // A zero duration still gives the bar a max of 1.
        progress.setMax(Math.max(duration, 1));
        progress.setProgress(position);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Ignored while hidden; setShown refreshes the values the next time the cover appears.
        if (eventCode == -99019 && isShowing()) update(bundle.getInt("int_arg1"), bundle.getInt("int_arg2"));
    }
}
