/*
 * Takes the channel list from the server, puts the groups into the activity and starts playback.
 * It starts at the channel saved under last_live_channel_name, or at the first channel of the
 * first group when no name matches. An empty or failed answer only shows a no-data toast and
 * leaves the current groups as they are. The loading spinner is hidden after either outcome.
 */
package app.live.play.listener;

import android.widget.Toast;

import com.box.imtv.bean.Header;
import com.box.imtv.callback.JsonCallback;
import com.garrarel.imlive.activity.LivePlayActivity;
import com.garrarel.imlive.bean.LiveChannelGroup;
import com.garrarel.imlive.bean.LiveChannelItem;
import com.ixnolin.video.tw.R;
import com.lzy.okgo.model.Response;
import com.storage.prefs.SpUtils;

import java.util.List;

/** Fills the channel groups and plays the last watched channel (by name), else the first. */
public class ChannelLoadCallback extends JsonCallback<Header<List<LiveChannelGroup>>> {

    private final LivePlayActivity activity;

    public ChannelLoadCallback(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<Header<List<LiveChannelGroup>>> response) {
        List<LiveChannelGroup> groups = response.body().data;
        if (groups == null || groups.isEmpty()) {
            Toast.makeText(activity, R.string.no_data, Toast.LENGTH_SHORT).show();
            return;
        }
        // The activity's list is refilled in place rather than replaced, before the group adapter
        // is told of the change.
        activity.channelGroups.clear();
        activity.channelGroups.addAll(groups);
        activity.channelGroupAdapter.notifyDataSetChanged();
        String lastName = SpUtils.get("last_live_channel_name", "");
        int groupIndex = 0;
        int itemIndex = 0;
        outer:
        for (int i = 0; i < groups.size(); i++) {
            List<LiveChannelItem> channels = groups.get(i).getLiveChannels();
            for (int j = 0; j < channels.size(); j++) {
                if (channels.get(j).getName().equals(lastName)) {
                    groupIndex = i;
                    itemIndex = j;
                    break outer;
                }
            }
        }
        // switchChannel marks no channel playing when the start is the first one.
        groups.get(groupIndex).getLiveChannels().get(itemIndex).setPlaying(true);
        activity.selectGroupAndChannel(groupIndex, itemIndex);
    }

    @Override
    public void onError(Response<Header<List<LiveChannelGroup>>> response) {
        Toast.makeText(activity, R.string.no_data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }
}
