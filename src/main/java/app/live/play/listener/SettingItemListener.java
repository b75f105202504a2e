/*
 * Handles the item column of the settings panel. Focusing an item records its position and
 * restarts the five-second hide timer. Clicking applies the item by the selected group, saves it
 * and marks it in the adapter. Groups 0 to 2 are single choices; group 3 holds independent on/off
 * switches.
 */
package app.live.play.listener;

import android.view.View;

import com.box.imtv.widgets.owen.widget.TvRecyclerView;
import com.garrarel.imlive.activity.LivePlayActivity;
import com.garrarel.imlive.adapter.LiveSettingItemAdapter;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.storage.prefs.SpUtils;

import core.common.app.util.LocaleUtils;

/** A clicked setting applies and is kept: aspect ratio, decoder, timeout, or an interface switch. */
public class SettingItemListener implements TvRecyclerView.OnItemListener {

    private final LivePlayActivity activity;

    public SettingItemListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        activity.settingItemAdapter.lastPosition = position;
        activity.handler.removeCallbacks(activity.hideSettingRunnable);
        activity.handler.postDelayed(activity.hideSettingRunnable, 5000);
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        LiveSettingItemAdapter adapter = activity.settingItemAdapter;
        adapter.selectedPosition = position;
        switch (activity.settingGroupAdapter.selectedPosition) {
            case 0:
                // The item position is used as the enum ordinal, so the list must follow the order
                // of AspectRatio.values(): position 2 gives the third constant.
                AspectRatio ratio = AspectRatio.values()[position];
                activity.mVideoView.setAspectRatio(ratio);
                LocaleUtils.saveAspectRatio(ratio);
                adapter.setSelectedItem(position, true, true);
                break;
            case 1:
                // The choice is saved before the switch, so it is kept even when switchDecoder
                // returns false and nothing is replayed.
                LocaleUtils.saveDecoder(position);
                // A new decoder stops the player; the channel is played again with it.
                if (activity.mVideoView.switchDecoder(position)) activity.playCurrentChannel();
                adapter.setSelectedItem(position, true, true);
                break;
            case 2:
                // The stored value is the item's position, not a duration, and whatever reads it
                // must map it back the same way.
                SpUtils.put("live_connect_timeout", position);
                adapter.setSelectedItem(position, true, true);
                break;
            case 3:
                // Each switch flips its own current state. Position 0 is the clock, 1 reverses the
                // channel keys, and every higher position is cross-group switching.
                boolean on = !adapter.data.get(position).isItemSelected();
                if (position == 0) {
                    LocaleUtils.setShowTime(on);
                    activity.tvTime.setVisibility(on ? View.VISIBLE : View.GONE);
                } else if (position == 1) {
                    LocaleUtils.setChannelKeyReversed(on);
                } else {
                    LocaleUtils.setCrossGroupSwitch(on);
                }
                adapter.setSelectedItem(position, on, false);
                break;
        }
        // Every click restarts the hide timer, including one in a group that matches no case.
        activity.handler.removeCallbacks(activity.hideSettingRunnable);
        activity.handler.postDelayed(activity.hideSettingRunnable, 5000);
    }
}
