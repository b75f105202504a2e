/*
 * Restarts the settings panel's five-second hide timer whenever the scroll state of the item
 * column changes, so the panel does not close while items are scrolled.
 */
package app.live.play.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.garrarel.imlive.activity.LivePlayActivity;

/** Scrolling the settings items restarts the panel's 5 s auto-hide. */
public class SettingItemScrollListener extends RecyclerView.OnScrollListener {

    private final LivePlayActivity activity;

    public SettingItemScrollListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Removing the pending hide first keeps at most one queued.
        activity.handler.removeCallbacks(activity.hideSettingRunnable);
        activity.handler.postDelayed(activity.hideSettingRunnable, 5000);
    }
}
