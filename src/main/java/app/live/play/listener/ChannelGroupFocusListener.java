/*
 * When a channel group gains focus, its name and channel count go into the activity's group label.
 * The group is then loaded into the channel list through selectGroupAndChannel.
 */
package app.live.play.listener;

import com.garrarel.imlive.activity.LivePlayActivity;
import com.garrarel.imlive.adapter.LiveChannelGroupAdapter;
import com.garrarel.imlive.bean.LiveChannelGroup;

/** A focused group fills the channel list with its channels and names itself above it. */
public class ChannelGroupFocusListener implements LiveChannelGroupAdapter.OnItemFocusListener {

    private final LivePlayActivity activity;

    public ChannelGroupFocusListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemFocus(int position) {
        // Focus returning to the group that is already selected is ignored.
        if (position == activity.channelGroupAdapter.selectedPosition) return;
        LiveChannelGroup group = activity.channelGroups.get(position);
        // The name goes on the first line and the channel count on the second, for example a group
        // of 12 channels shows its name, then 12.
        activity.group_info.setText(group.getGroupName() + "\n" + group.getLiveChannels().size());
        activity.selectGroupAndChannel(position, -1);
    }
}
