/*
 * Calls scheduleHideList on every scroll state change of the programme list, so scrolling counts
 * as use of the list.
 */
package playback.common.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.playback.ui.TVPlayBackActivity;

/** On touch screens, scrolling the programmes keeps the list from hiding. */
public class EpgScrollListener extends RecyclerView.OnScrollListener {
    public final TVPlayBackActivity activity;

    public EpgScrollListener(TVPlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Fires for each state change, such as dragging, settling and idle, not once per scroll.
        TVPlayBackActivity.scheduleHideList(activity);
    }
}
