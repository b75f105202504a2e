/*
 * Handles the group column of the settings panel. Focusing a group records it as the last position
 * and shows its items; clicking it selects it and moves focus into the item column.
 */
package app.live.play.listener;

import android.view.View;

import com.box.imtv.widgets.owen.widget.TvRecyclerView;
import com.garrarel.imlive.activity.LivePlayActivity;

/** A focused settings group shows its items; a click marks it and moves into its items. */
public class SettingGroupItemListener implements TvRecyclerView.OnItemListener {

    private final LivePlayActivity activity;

    public SettingGroupItemListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        activity.settingGroupAdapter.lastPosition = position;
        // The second argument is false here and true on click; apart from lastPosition and the
        // focus move, that is the only difference between the two paths.
        activity.selectSettingGroup(position, false);
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        activity.selectSettingGroup(position, true);
        activity.mSettingItemView.requestFocus();
    }
}
