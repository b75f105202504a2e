/*
 * Restarts the settings panel's hide timer on every change of scroll state, including the end of a
 * scroll, so the panel stays open while the groups are scrolled.
 */
package app.live.play.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.garrarel.imlive.activity.LivePlayActivity;

/** Scrolling the settings groups restarts the panel's 5 s auto-hide. */
public class SettingGroupScrollListener extends RecyclerView.OnScrollListener {

    private final LivePlayActivity activity;

    public SettingGroupScrollListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Removing the pending hide first leaves at most one queued.
        activity.handler.removeCallbacks(activity.hideSettingRunnable);
        activity.handler.postDelayed(activity.hideSettingRunnable, 5000);
    }
}
